/*
 * Stand-in for SVGAParser of SVGAPlayer (not served): holds the file downloader that fetches
 * animation files. The SVGA decoder and renderer are not rebuilt.
 */
package com.opensource.svgaplayer;

import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {

    private FileDownloader fileDownloader = new FileDownloader();

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    /** Fetches a file on a worker thread and hands its stream to complete, or the error to failure. */
    public static class FileDownloader {

        public void resume(URL url, Function1<? super InputStream, Unit> complete,
                           Function1<? super Exception, Unit> failure) {
            new Thread(() -> {
                try (InputStream is = url.openStream()) {
                    complete.invoke(is);
                } catch (Exception e) {
                    failure.invoke(e);
                }
            }).start();
        }
    }
}
