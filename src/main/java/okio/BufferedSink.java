/*
 * Declares a byte sink that is also a WritableByteChannel and exposes its Buffer. It has write
 * methods for byte strings, UTF-8 text, byte arrays and integers, each returning the sink so calls
 * can be chained, alongside emit, emitCompleteSegments and flush.
 */
package okio;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    public abstract Buffer getBuffer();

    public abstract long writeAll(Source source);

    public abstract BufferedSink write(ByteString byteString);

    public abstract BufferedSink writeUtf8(String string);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink emitCompleteSegments();

    BufferedSink emit();

    @Override
    void flush();

}
