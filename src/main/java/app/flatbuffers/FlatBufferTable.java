package app.flatbuffers;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

public class FlatBufferTable {
    protected ByteBuffer bb;
    protected int tableOffset;
    private int vtableLength;
    private int vtableOffset;

    public FlatBufferTable() {
        Utf8.getDefault();
    }

    // Follows the relative offset stored at position i.
    protected int indirect(int i) {
        return i + this.bb.getInt(i);
    }

    // Returns the field's offset from the vtable, or 0 when the field is absent.
    protected int getFieldOffset(int i) {
        return i < this.vtableLength ? this.bb.getShort(this.vtableOffset + i) : 0;
    }

    protected void init(int i, ByteBuffer byteBuffer) {
        this.bb = byteBuffer;
        if (byteBuffer != null) {
            this.tableOffset = i;
            // The table's first int is a signed offset back to its vtable, and the vtable's first
            // short is its length in bytes. getFieldOffset treats indexes at or past that length
            // as absent fields.
            int vtable = i - byteBuffer.getInt(i);
            this.vtableOffset = vtable;
            this.vtableLength = this.bb.getShort(vtable);
            return;
        }
        // With a null buffer every offset is zero, so every field reads as absent.
        this.tableOffset = 0;
        this.vtableOffset = 0;
        this.vtableLength = 0;
    }

    // Position just past the length prefix of the referenced data.
    protected int getIndirectEnd(int i) {
        int position = i + this.tableOffset;
        // The +4 skips the length prefix. For example, a field at 100 holding 20 gives 124.
        return position + this.bb.getInt(position) + 4;
    }

    // Length prefix of the referenced data.
    protected int getIndirectInt(int i) {
        int position = i + this.tableOffset;
        return this.bb.getInt(position + this.bb.getInt(position));
    }
}
