package app.option;

import app.resource.Resource;

/**
 * A file encoder for Resource-wrapped values that also gives a Result per Options.
 */
public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {

    Result getEncodeResult(Options options);

}
