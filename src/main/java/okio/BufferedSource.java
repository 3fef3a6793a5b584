/*
 * Declares a byte source that is also a ReadableByteChannel and exposes its Buffer. It reads
 * bytes, arrays, byte strings, lines, integers and text in UTF-8 or a given Charset, and also
 * offers require, request, select, peek and an InputStream view.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    public abstract Buffer getBuffer();

    public abstract long readAll(Sink sink);

    public abstract String readUtf8(long byteCount);

    public abstract byte[] readByteArray();

    /**
     * Only the two readFully overloads, readShort, readLong, readLongLe and readDecimalLong
     * declare EOFException; the other readers declare no checked exception.
     */
    public abstract void readFully(Buffer sink, long byteCount) throws EOFException;

    public abstract String readString(Charset charset);

    public abstract InputStream getInputStream();

    public abstract ByteString readByteString();

    public abstract ByteString readByteString(long byteCount);

    public abstract String readUtf8Line();

    public abstract boolean rangeEquals(long offset, ByteString bytes);

    public abstract void require(long byteCount);

    public abstract boolean request(long byteCount);

    public abstract int select(Options options);

    public abstract BufferedSource peek();

    byte readByte();

    short readShort() throws EOFException;

    byte[] readByteArray(long byteCount);

    void skip(long byteCount);

    boolean exhausted();

    void readFully(byte[] sink) throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    int readInt();

    long readDecimalLong() throws EOFException;

}
