/*
 * Decodes the frames of a GIF, already parsed into a GifHeader, into Bitmaps one at a time. parse
 * or a constructor passes the header and data to initialize, which resets the cursor and allocates
 * the index and pixel arrays. advance then moves frameIndex, and getNextFrame decodes that frame.
 * Each frame's LZW data is read from its header offset in the shared buffer into mainPixels,
 * mapped through a color table onto dest, and copied into a Bitmap. dest persists between frames,
 * so each frame draws over the earlier ones. Most decoding problems set the status field rather
 * than throwing.
 */
package app.support;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

public class GifDecoder {
    GifHeader header;
    /**
     * Set to -1 by initialize; advance must move it to 0 or higher before getNextFrame will decode
     * anything.
     */
    int frameIndex;
    private byte[] block;
    private byte[] mainPixels;
    /**
     * The current frame's table: its local table, the global table, or workingTable when a
     * transparent index has been zeroed.
     */
    private int[] colorTable;
    /**
     * The composed ARGB canvas at sampled size. It is kept between frames so each frame is drawn
     * over the previous result.
     */
    private int[] dest;
    private short[] prefixTable;
    private byte[] suffixTable;
    private byte[] pixelStack;
    /**
     * A window of up to 16384 bytes copied from buffer; blockPos is the next unread index and
     * blockEnd the number of valid bytes.
     */
    private byte[] chunk;
    private ByteBuffer buffer;
    private int blockEnd = 0;
    private int blockPos = 0;
    private BitmapProvider bitmapProvider;
    /**
     * Snapshot of the canvas that disposal-3 frames restore from.
     */
    private Bitmap previousBitmap;
    /**
     * True when any frame has disposal 3; only then are snapshots into previousBitmap taken.
     */
    private boolean hasTransparency;
    /**
     * Set once the first frame shows transparent pixels. After that, new bitmaps are ARGB_4444
     * instead of RGB_565.
     */
    private boolean transparentStart;
    private int sampleSize;
    private int sampledWidth;
    private int sampledHeight;
    int framePointer;
    /**
     * A 256-entry copy of a color table, whose transparent entry can be zeroed without changing
     * the frame's own table.
     */
    private final int[] workingTable;
    private GifHeaderParser parser;
    /**
     * initialize and getNextFrame set 0. Read and decode problems set 1 or 3, and getNextFrame
     * refuses to decode while the value is 1 or 2.
     */
    private int status;

    interface BitmapProvider {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        byte[] obtainByteArray(int size);

        int[] obtainIntArray(int size);

    }
    GifDecoder() {
        this(new DefaultBitmapProvider());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private static void setAlpha(Bitmap bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                bitmap.setHasAlpha(true);
            }
    }


    private synchronized void setData(GifHeader header, ByteBuffer buffer) {
        initialize(header, buffer);
    }

    private synchronized void setDataBytes(GifHeader header, byte[] bytes) {
        setData(header, ByteBuffer.wrap(bytes));
    }

    /**
     * Paints color over a frame's rectangle, scaled down by sampleSize and clipped to the canvas.
     * Example: sampleSize 1, left 10, width 20 and sampledWidth 25 give columns 10 to 24.
     */
    private void fillFrame(int[] pixels, GifFrame frame, int color) {
        int frameLeft = frame.left / this.sampleSize;
        int frameTop = frame.top / this.sampleSize;
        int left = Math.max(frameLeft, 0);
        int top = Math.max(frameTop, 0);
        int right = Math.min(frameLeft + (frame.width / this.sampleSize), this.sampledWidth);
        int bottom = Math.min(frameTop + (frame.height / this.sampleSize), this.sampledHeight);
        for (int y = top; y < bottom; y++) {
            int lineStart = y * this.sampledWidth;
            for (int x = left; x < right; x++) {
                pixels[lineStart + x] = color;
            }
        }
    }



    /**
     * The config is ARGB_4444 only after transparentStart is set, otherwise RGB_565, which has no
     * alpha channel.
     */
    private Bitmap createBitmap() {
        Bitmap bitmap = this.bitmapProvider.obtainBitmap(this.sampledWidth, this.sampledHeight, this.transparentStart ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
        setAlpha(bitmap);
        return bitmap;
    }

    /**
     * Refills chunk only after every byte in it has been used, copying up to 16384 bytes from
     * buffer's current position.
     */
    private void fillBuffer() {
        if (this.blockEnd <= this.blockPos) {
            if (this.chunk == null) {
                this.chunk = this.bitmapProvider.obtainByteArray(16384);
            }
            this.blockPos = 0;
            this.blockEnd = Math.min(this.buffer.remaining(), 16384);
            this.buffer.get(this.chunk, 0, this.blockEnd);
        }
    }

    /**
     * Masking with 255 returns the byte as 0 to 255. Any exception sets status 1 and yields 0.
     */
    private int readByte() {
        try {
            fillBuffer();
            byte[] currentChunk = this.chunk;
            int position = this.blockPos;
            this.blockPos = position + 1;
            return currentChunk[position] & 255;
        } catch (Exception e) {
            this.status = 1;
            return 0;
        }
    }

    /**
     * Reads a size byte, then that many bytes into block. A size of 0 is returned at once. A block
     * that crosses the end of chunk is copied in two parts: with 200 bytes needed and 50 left, 50
     * come from the old chunk and 150 from the refilled one. Too few bytes sets status 1, but
     * blockSize is still returned.
     */
    private int readBlock() {
        int blockSize = readByte();
        if (blockSize <= 0) {
            return blockSize;
        }
        try {
            if (this.block == null) {
                this.block = this.bitmapProvider.obtainByteArray(255);
            }
            int remaining = this.blockEnd - this.blockPos;
            if (remaining >= blockSize) {
                System.arraycopy(this.chunk, this.blockPos, this.block, 0, blockSize);
                this.blockPos += blockSize;
            } else if (this.buffer.remaining() + remaining >= blockSize) {
                System.arraycopy(this.chunk, this.blockPos, this.block, 0, remaining);
                this.blockPos = this.blockEnd;
                fillBuffer();
                int left = blockSize - remaining;
                System.arraycopy(this.chunk, 0, this.block, remaining, left);
                this.blockPos += left;
            } else {
                this.status = 1;
            }
        } catch (Exception e) {
            this.status = 1;
        }
        return blockSize;
    }

    /**
     * First undoes the previous frame as its disposal value directs, then decodes this frame and
     * writes its non-transparent pixels into dest.
     */
    private Bitmap getNextBitmap() {
        GifFrame currentFrame = this.header.frames.get(this.frameIndex);
        GifFrame previousFrame = null;
        int previousIndex = this.frameIndex - 1;
        if (previousIndex >= 0) {
            previousFrame = this.header.frames.get(previousIndex);
        }
        this.colorTable = currentFrame.localColorTable != null ? currentFrame.localColorTable : this.header.globalColorTable;
        if (this.colorTable == null) {
            this.status = 1;
            return null;
        }
        // Zeroing the transparent entry makes that index yield color 0, which the copy loop never
        // writes, so the pixels underneath remain.
        if (currentFrame.transparent) {
            System.arraycopy(this.colorTable, 0, this.workingTable, 0, this.colorTable.length);
            this.colorTable = this.workingTable;
            this.colorTable[currentFrame.transparentIndex] = 0;
        }
        int[] dest = this.dest;
        // Frame 0 has no previous frame, also after advance wraps around, so the canvas starts
        // empty.
        if (previousFrame == null) {
            Arrays.fill(dest, 0);
        }
        if (previousFrame != null) {
            int previousDisposalMethod = previousFrame.disposal;
            if (previousDisposalMethod > 0) {
                // Disposal 2 clears the previous frame's area to the background color. It uses
                // transparent instead when the current frame is transparent, or when its local
                // table's transparent index equals the background index.
                if (previousDisposalMethod == 2) {
                    int previousColor;
                    if (!currentFrame.transparent) {
                        previousColor = this.header.backgroundColor;
                        if (currentFrame.localColorTable != null && this.header.backgroundIndex == currentFrame.transparentIndex) {
                            previousColor = 0;
                        }
                    } else {
                        if (this.frameIndex == 0) {
                            this.transparentStart = true;
                        }
                        previousColor = 0;
                    }
                    fillFrame(dest, previousFrame, previousColor);
                } else if (previousDisposalMethod == 3) {
                    if (this.previousBitmap == null) {
                        fillFrame(dest, previousFrame, 0);
                    } else {
                        this.previousBitmap.getPixels(dest, ((previousFrame.top / this.sampleSize) * this.sampledWidth) + (previousFrame.left / this.sampleSize), this.sampledWidth, previousFrame.left / this.sampleSize, previousFrame.top / this.sampleSize, previousFrame.width / this.sampleSize, previousFrame.height / this.sampleSize);
                    }
                }
            }
        }
        // Emptying the window makes fillBuffer reload from bufferStart, where this frame's image
        // data starts.
        this.blockEnd = 0;
        this.blockPos = 0;
        ((Buffer) this.buffer).position(currentFrame.bufferStart);
        int pixelCount = currentFrame.width * currentFrame.height;
        byte[] pixels = this.mainPixels;
        if (pixels == null || pixels.length < pixelCount) {
            this.mainPixels = this.bitmapProvider.obtainByteArray(pixelCount);
        }
        if (this.prefixTable == null) {
            this.prefixTable = new short[4096];
        }
        if (this.suffixTable == null) {
            this.suffixTable = new byte[4096];
        }
        if (this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }
        // LZW-decode the frame's image data into mainPixels
        int dataSize = readByte();
        // With dataSize 12 the clear code alone would be 4096, past the 4096-entry tables, so
        // larger values set status 1.
        if (dataSize > 11) {
            this.status = 1;
            return null;
        }
        // Example: dataSize 8 gives clear code 256, end code 257, first free code 258, and 9-bit
        // codes masked by 511.
        int clearCode = 1 << dataSize;
        int endOfInformationCode = clearCode + 1;
        int availableCode = clearCode + 2;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Root codes stand for a single byte: no prefix, and a suffix equal to the code.
        for (int i = 0; i < clearCode; i++) {
            this.prefixTable[i] = 0;
            this.suffixTable[i] = (byte) i;
        }
        int pixelsDecoded = 0;
        int blockRemaining = 0;
        int blockIndex = 0;
        int bits = 0;
        int datum = 0;
        int pixelPosition = 0;
        int stackTop = 0;
        int first = 0;
        int oldCode = -1;
        int currentCodeSize = codeSize;
        int currentAvailableCode = availableCode;
        int currentCodeMask = codeMask;
        while (pixelsDecoded < pixelCount) {
            if (blockRemaining == 0) {
                blockRemaining = readBlock();
                if (blockRemaining <= 0) {
                    this.status = 3;
                    break;
                }
                blockIndex = 0;
            }
            // Each byte is placed above the bits datum still holds, so codes are taken least
            // significant bit first.
            datum += (this.block[blockIndex] & 255) << bits;
            bits += 8;
            blockIndex++;
            blockRemaining--;
            while (bits >= currentCodeSize) {
                int code = datum & currentCodeMask;
                datum >>= currentCodeSize;
                bits -= currentCodeSize;
                // A clear code restores the initial width and next free code, and the code after
                // it adds no table entry.
                if (code == clearCode) {
                    currentCodeSize = codeSize;
                    currentAvailableCode = availableCode;
                    currentCodeMask = codeMask;
                    oldCode = -1;
                    continue;
                }
                if (code > currentAvailableCode) {
                    this.status = 3;
                    break;
                }
                if (code == endOfInformationCode) {
                    break;
                }
                // The first code after a clear is emitted directly and kept as both oldCode and
                // first.
                if (oldCode == -1) {
                    this.pixelStack[stackTop] = this.suffixTable[code];
                    oldCode = code;
                    first = oldCode;
                    stackTop++;
                    continue;
                }
                int inCode;
                // A code at or past the next free code is not in the table yet. It stands for
                // oldCode's string plus that string's first byte, so first is pushed and oldCode
                // is expanded.
                if (code >= currentAvailableCode) {
                    this.pixelStack[stackTop] = (byte) first;
                    inCode = oldCode;
                    stackTop++;
                } else {
                    inCode = code;
                }
                // Following prefixes pushes the string's bytes from last to first; the root code
                // reached gives the new first byte.
                while (inCode >= clearCode) {
                    this.pixelStack[stackTop] = this.suffixTable[inCode];
                    inCode = this.prefixTable[inCode];
                    stackTop++;
                }
                first = this.suffixTable[inCode] & 255;
                byte firstByte = this.pixelStack[stackTop] = (byte) first;
                stackTop++;
                // The new entry is oldCode's string followed by first. When the next free code
                // reaches a power of two, the width grows and adding that code doubles the mask's
                // range: at 512 with mask 511, the mask becomes 1023 and codes become 10 bits. No
                // entries are added past 4096.
                if (currentAvailableCode < 4096) {
                    this.prefixTable[currentAvailableCode] = (short) oldCode;
                    this.suffixTable[currentAvailableCode] = firstByte;
                    currentAvailableCode++;
                    if ((currentAvailableCode & currentCodeMask) == 0 && currentAvailableCode < 4096) {
                        currentCodeSize++;
                        currentCodeMask += currentAvailableCode;
                    }
                }
                // Popping restores the string's order. Bytes beyond pixelCount are dropped.
                while (stackTop > 0 && pixelPosition < pixelCount) {
                    stackTop--;
                    this.mainPixels[pixelPosition] = this.pixelStack[stackTop];
                    pixelsDecoded++;
                    pixelPosition++;
                }
                stackTop = 0;
                oldCode = code;
            }
        }
        // Pixels the data did not reach are set to index 0.
        for (; pixelPosition < pixelCount; pixelPosition++) {
            this.mainPixels[pixelPosition] = 0;
        }
        int downsampledHeight = currentFrame.height / this.sampleSize;
        int downsampledTop = currentFrame.top / this.sampleSize;
        int downsampledWidth = currentFrame.width / this.sampleSize;
        int downsampledLeft = currentFrame.left / this.sampleSize;
        boolean isFirstFrame = this.frameIndex == 0;
        int line = 0;
        int row = 0;
        int increment = 8;
        int pass = 1;
        // row counts source rows in stored order, while line is the destination row on the canvas.
        while (row < downsampledHeight) {
            int nextLine;
            if (currentFrame.interlaced) {
                // interlaced rows are stored in four passes
                if (line >= downsampledHeight) {
                    // Pass 1 covers every 8th row from 0, pass 2 every 8th from 4, pass 3 every
                    // 4th from 2, and pass 4 every 2nd from 1. For height 10 the order is 0, 8, 4,
                    // 2, 6, 1, 3, 5, 7, 9.
                    pass++;
                    if (pass == 2) {
                        line = 4;
                    } else if (pass == 3) {
                        increment = 4;
                        line = 2;
                    } else if (pass == 4) {
                        increment = 2;
                        line = 1;
                    }
                }
                nextLine = line + increment;
            } else {
                nextLine = line;
                line = row;
            }
            int sampledLine = line + downsampledTop;
            if (sampledLine < this.sampledHeight) {
                int width = this.sampledWidth;
                int lineStart = sampledLine * width;
                int dx = lineStart + downsampledLeft;
                int dlim = dx + downsampledWidth;
                // Stops the row at the canvas's right edge.
                if (lineStart + width < dlim) {
                    dlim = lineStart + width;
                }
                // The index in mainPixels of this source row's first pixel.
                int sx = row * this.sampleSize * currentFrame.width;
                int maxPositionInSource = (dlim - dx) * this.sampleSize + sx;
                for (; dx < dlim; dx++) {
                    int averageColor;
                    // With sampleSize above 1, each output pixel averages the non-zero colors of
                    // sampleSize pixels on this row and the next. Zero colors are not counted, and
                    // if all are zero the result stays 0.
                    if (this.sampleSize != 1) {
                        int frameWidth = currentFrame.width;
                        int alphaSum = 0;
                        int redSum = 0;
                        int greenSum = 0;
                        int blueSum = 0;
                        int count = 0;
                        // average the sampled pixels of this row and the next
                        for (int k = sx; k < this.sampleSize + sx; k++) {
                            if (k >= this.mainPixels.length || k >= maxPositionInSource) {
                                break;
                            }
                            int color = this.colorTable[this.mainPixels[k] & 255];
                            if (color != 0) {
                                alphaSum += (color >> 24) & 255;
                                redSum += (color >> 16) & 255;
                                greenSum += (color >> 8) & 255;
                                blueSum += color & 255;
                                count++;
                            }
                        }
                        int nextRowStart = frameWidth + sx;
                        for (int k = nextRowStart; k < this.sampleSize + nextRowStart; k++) {
                            if (k >= this.mainPixels.length || k >= maxPositionInSource) {
                                break;
                            }
                            int color = this.colorTable[this.mainPixels[k] & 255];
                            if (color != 0) {
                                alphaSum += (color >> 24) & 255;
                                redSum += (color >> 16) & 255;
                                greenSum += (color >> 8) & 255;
                                blueSum += color & 255;
                                count++;
                            }
                        }
                        if (count == 0) {
                            averageColor = 0;
                        } else {
                            averageColor = ((alphaSum / count) << 24) | ((redSum / count) << 16) | ((greenSum / count) << 8) | (blueSum / count);
                        }
                    } else {
                        averageColor = this.colorTable[this.mainPixels[sx] & 255];
                    }
                    // Color 0 leaves the earlier canvas pixel in place. On the first frame it also
                    // sets transparentStart.
                    if (averageColor != 0) {
                        dest[dx] = averageColor;
                    } else if (!this.transparentStart && isFirstFrame) {
                        this.transparentStart = true;
                    }
                    sx += this.sampleSize;
                }
            }
            row++;
            line = nextLine;
        }
        // Saves the canvas after frames with disposal 0 or 1, so a later disposal-3 frame can
        // restore from it.
        if (this.hasTransparency) {
            int disposal = currentFrame.disposal;
            if (disposal == 0 || disposal == 1) {
                if (this.previousBitmap == null) {
                    this.previousBitmap = createBitmap();
                }
                this.previousBitmap.setPixels(dest, 0, this.sampledWidth, 0, 0, this.sampledWidth, this.sampledHeight);
            }
        }
        // The bitmap comes from the provider, while dest keeps the canvas for the next frame.
        Bitmap result = createBitmap();
        result.setPixels(dest, 0, this.sampledWidth, 0, 0, this.sampledWidth, this.sampledHeight);
        return result;
    }

    /**
     * Parses the header with the lazily created parser. Non-null data then goes to initialize,
     * which sets status to 0 before it is returned.
     */
    final synchronized int parse(byte[] data) {
        this.header = getParser().setData(data).parseHeader();
        if (data != null) {
            setDataBytes(this.header, data);
        }
        return this.status;
    }

    /**
     * Returns false and changes nothing when there are no frames. Otherwise it advances with
     * wrap-around: with 3 frames, index 2 goes to 0, and the initial -1 goes to 0.
     */
    final boolean advance() {
        if (0 >= this.header.frameCount) {
            return false;
        }
        this.frameIndex = (this.frameIndex + 1) % this.header.frameCount;
        return true;
    }

    /**
     * Returns null when status is 1 or 2, which includes having no frames or not having called
     * advance yet. Otherwise it clears status and decodes the current frame.
     */
    final synchronized Bitmap getNextFrame() {

        if (this.header.frameCount <= 0 || this.frameIndex < 0) {
            this.status = 1;

        }
        if (this.status == 1 || this.status == 2) {
            return null;
        }
        this.status = 0;
        return getNextBitmap();
    }

    /**
     * workingTable has 256 entries, the largest color table a GIF can define.
     */
    private GifDecoder(BitmapProvider provider) {
        this.workingTable = new int[256];
        this.bitmapProvider = provider;
        this.header = new GifHeader();
    }

    GifDecoder(BitmapProvider provider, GifHeader header, ByteBuffer buffer) {
        this(provider, header, buffer, (byte) 0);
    }

    /**
     * The byte argument is ignored.
     */
    private GifDecoder(BitmapProvider provider, GifHeader header, ByteBuffer buffer, byte dummy) {
        this(provider);
        initialize(header, buffer);
    }

    /**
     * Resets the cursor to frame -1 and takes a read-only little-endian view of buffer from
     * position 0. Integer.highestOneBit(1) is 1, so the sampled size here equals the header size.
     * mainPixels and dest are sized from these dimensions.
     */
    private synchronized void initialize(GifHeader header, ByteBuffer buffer) {
        int sampleSize = Integer.highestOneBit(1);
        this.status = 0;
        this.header = header;
        this.transparentStart = false;
        this.frameIndex = -1;
        this.framePointer = 0;
        this.buffer = buffer.asReadOnlyBuffer();
        ((Buffer) this.buffer).position(0);
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.hasTransparency = false;
        Iterator prefixTable = header.frames.iterator();
            while (prefixTable.hasNext()) {
                if (((GifFrame) prefixTable.next()).disposal == 3) {
                    this.hasTransparency = true;
                    break;
                }
            }
            this.sampleSize = sampleSize;
            this.sampledWidth = header.width / sampleSize;
            this.sampledHeight = header.height / sampleSize;
            this.mainPixels = this.bitmapProvider.obtainByteArray(header.width * header.height);
            this.dest = this.bitmapProvider.obtainIntArray(this.sampledWidth * this.sampledHeight);
    }

    private GifHeaderParser getParser() {
        if (this.parser == null) {
            this.parser = new GifHeaderParser();
        }
            return this.parser;
    }

}
