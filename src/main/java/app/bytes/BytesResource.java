package app.bytes;

import app.resource.Resource;

/** A byte-array resource. */
public final class BytesResource implements Resource<byte[]> {
}
