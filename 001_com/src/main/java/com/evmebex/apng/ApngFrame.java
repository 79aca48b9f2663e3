package com.evmebex.apng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.CRC32;

/**
 * One frame of an animated PNG: its area on the canvas, its delay (delayNum / delayDen seconds),
 * how it is disposed of and blended, and its image as a standalone PNG.
 */
public class ApngFrame {

    public static final int DISPOSE_NONE = 0;
    public static final int DISPOSE_BACKGROUND = 1;
    public static final int DISPOSE_PREVIOUS = 2;
    public static final int BLEND_SOURCE = 0;
    public static final int BLEND_OVER = 1;

    final int width;
    final int height;
    final int xOffset;
    final int yOffset;
    final int delayNum;
    final int delayDen;
    final int disposeOp;
    final int blendOp;
    private final byte[] png;

    ApngFrame(byte[] ihdr, List<byte[]> beforeData, List<byte[]> data, int width, int height, int xOffset, int yOffset,
              int delayNum, int delayDen, int disposeOp, int blendOp) {
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.delayNum = delayNum;
        this.delayDen = delayDen == 0 ? 100 : delayDen;
        this.disposeOp = disposeOp;
        this.blendOp = blendOp;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ApngDecoder.SIGNATURE, 0, ApngDecoder.SIGNATURE.length);
        byte[] header = ihdr.clone();
        putInt(header, 0, width);
        putInt(header, 4, height);
        writeChunk(out, "IHDR", header);
        for (byte[] chunk : beforeData) {
            out.write(chunk, 0, chunk.length);
        }
        for (byte[] part : data) {
            writeChunk(out, "IDAT", part);
        }
        writeChunk(out, "IEND", new byte[0]);
        png = out.toByteArray();
    }

    static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes();
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getDelayDen() {
        return delayDen;
    }

    /** The frame's image as a PNG stream. */
    public InputStream getData() {
        return new ByteArrayInputStream(png);
    }

    public InputStream getInputStream() {
        return getData();
    }
}
