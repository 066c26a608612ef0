package app.resource;

/** A loaded resource of type Z. */
public interface Resource<Z> {
}
