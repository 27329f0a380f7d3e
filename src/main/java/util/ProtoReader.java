package util;

import java.io.IOException;

/**
 * Reads protobuf wire data from buffer between pos and limit. A nested message is read by a new
 * reader over the same buffer.
 */
public final class ProtoReader {
    public final byte[] buffer;
    public int pos;
    public final int limit;

    public ProtoReader(byte[] buffer, int pos, int limit) {
        this.buffer = buffer;
        this.pos = pos;
        this.limit = limit;
    }

    /**
     * One byte as 0 to 255.
     */
    public int readByte() throws IOException {
        if (pos >= limit) {
            throw new IOException("Truncated message");
        }
        return buffer[pos++] & 0xFF;
    }

    public long readVarint() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }

    public int readLength() throws IOException {
        long length = readVarint();
        if (length < 0 || length > limit - pos) {
            throw new IOException("Invalid length " + length);
        }
        return (int) length;
    }

    /**
     * A reader over the next length-delimited field; this reader moves past it.
     */
    public ProtoReader readMessage() throws IOException {
        int length = readLength();
        ProtoReader message = new ProtoReader(buffer, pos, pos + length);
        pos += length;
        return message;
    }

    /**
     * Skips a field's value by wire type: 0 varint, 1 eight bytes, 2 length-delimited, 5 four
     * bytes.
     */
    public void skipField(int wireType) throws IOException {
        switch (wireType) {
            case 0:
                readVarint();
                break;
            case 1:
                skipBytes(8);
                break;
            case 2:
                pos += readLength();
                break;
            case 5:
                skipBytes(4);
                break;
            default:
                throw new IOException("Unsupported wire type " + wireType);
        }
    }

    private void skipBytes(int count) throws IOException {
        if (count > limit - pos) {
            throw new IOException("Truncated message");
        }
        pos += count;
    }
}
