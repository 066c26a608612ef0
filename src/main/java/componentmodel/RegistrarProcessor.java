package componentmodel;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Turns the components of a registrar into the list the container uses.
 */
public interface RegistrarProcessor {
    List<ComponentInfo<?>> processComponents(ComponentRegistrar registrar);
}
