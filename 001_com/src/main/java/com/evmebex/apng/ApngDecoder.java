package com.evmebex.apng;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated PNG file: readHeader parses its chunks (acTL, fcTL, IDAT, fdAT) into frames,
 * nextFrame hands them out in order, and rewind starts again at the first one. A plain PNG reads
 * as one frame that plays once.
 */
public class ApngDecoder {

    static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a};

    private final String path;
    private final List<ApngFrame> frames = new ArrayList<>();
    private ApngHeader header;
    private int next;

    public ApngDecoder(String path) {
        this.path = path;
    }

    public ApngHeader readHeader() throws IOException {
        if (header != null) {
            return header;
        }
        byte[] file = readAll(path);
        int pos = SIGNATURE.length;
        byte[] ihdr = null;
        List<byte[]> beforeData = new ArrayList<>();
        int plays = 1;
        int[] control = null;
        List<byte[]> data = new ArrayList<>();
        boolean seenData = false;
        while (pos + 8 <= file.length) {
            int length = readInt(file, pos);
            String type = new String(file, pos + 4, 4, "ISO-8859-1");
            int start = pos + 8;
            if (start + length > file.length) {
                break;
            }
            byte[] body = new byte[length];
            System.arraycopy(file, start, body, 0, length);
            switch (type) {
                case "IHDR":
                    ihdr = body;
                    break;
                case "acTL":
                    plays = readInt(body, 4);
                    break;
                case "fcTL":
                    if (control != null) {
                        addFrame(ihdr, beforeData, control, data);
                    }
                    control = new int[]{readInt(body, 4), readInt(body, 8), readInt(body, 12), readInt(body, 16),
                            ((body[20] & 0xff) << 8) | (body[21] & 0xff), ((body[22] & 0xff) << 8) | (body[23] & 0xff),
                            body[24], body[25]};
                    data = new ArrayList<>();
                    break;
                case "IDAT":
                    seenData = true;
                    data.add(body);
                    break;
                case "fdAT":
                    byte[] part = new byte[Math.max(0, length - 4)];
                    System.arraycopy(body, 4, part, 0, part.length);
                    data.add(part);
                    break;
                case "IEND":
                    break;
                default:
                    if (!seenData) {
                        byte[] raw = new byte[length + 12];
                        System.arraycopy(file, pos, raw, 0, raw.length);
                        beforeData.add(raw);
                    }
                    break;
            }
            pos = start + length + 4;
        }
        if (ihdr == null) {
            throw new IOException("not a PNG: " + path);
        }
        if (control != null) {
            addFrame(ihdr, beforeData, control, data);
        } else {
            control = new int[]{readInt(ihdr, 0), readInt(ihdr, 4), 0, 0, 1, 10, 0, 0};
            addFrame(ihdr, beforeData, control, data);
            plays = 1;
        }
        header = new ApngHeader(frames.size(), plays);
        return header;
    }

    private void addFrame(byte[] ihdr, List<byte[]> beforeData, int[] c, List<byte[]> data) {
        if (!data.isEmpty()) {
            frames.add(new ApngFrame(ihdr, beforeData, data, c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7]));
        }
    }

    /** The next frame, or null after the last one. */
    public ApngFrame nextFrame() throws IOException {
        readHeader();
        return next < frames.size() ? frames.get(next++) : null;
    }

    /** Starts again at the first frame. */
    public void rewind() {
        next = 0;
    }

    public void reset() {
        rewind();
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static byte[] readAll(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
