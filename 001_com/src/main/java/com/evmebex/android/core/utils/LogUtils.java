/*
 * Offers a tagged logger whose info and error calls all funnel into writeInfoFile and
 * writeErrorFile, plus a reader that returns today's info and error log text. Given a context, the
 * constructor resolves the tag and creates the log/info and log/error directories under the app's
 * root storage path; readLogs reads from those same directories. The writers and readLogs are
 * synchronized on the instance, so those calls on one LogUtils run one at a time.
 */
package com.evmebex.android.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LogUtils{
    /**
     * Static and shared by every instance; it yields the daily file name as year, month and day in
     * eight digits.
     */
    private final static  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Stays empty when no context is given, so readLogs then looks for info and error relative to
     * the working directory.
     */
    private String logDir = "";
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
    private String tag = "LYG";

    public LogUtils(Context context){
       this(context,"");
    }
    public LogUtils(Context context, String tag){
        // Tag priority: a non-empty argument wins, then the context's simple class name; with
        // neither, the field default is kept.
        if (StringUtils.isEmpty(tag)){
            if (context != null){
                this.tag = context.getClass().getSimpleName();
            }
        }else {
            this.tag = tag;
        }

        if (context != null){
            // Appended with += to the empty initial value, giving <root>log/ with the trailing
            // separator that the info and error suffixes depend on.
            logDir += IOUtils.getRootStoragePath(context)+"log"+ File.separator;
            final String infoDir = logDir+"info";
            final String errorDir = logDir+"error";

            File infoFile = new File(infoDir);
            File errorFile = new File(errorDir);
            // mkdirs also creates missing parents; its result is not checked, so a failed creation
            // only means readLogs finds no files.
            if (!infoFile.exists()){
                infoFile.mkdirs();
            }
            if (!errorFile.exists()){
                errorFile.mkdirs();
            }
        }
    }
    public void setTag(final String tag){
        this.tag = tag;
    }
    public synchronized void writeInfoFile(final String tag, final String location){
        // 当前不做任何记录
    }

    public synchronized void info(final String location){
        // Uses the instance tag; the two-argument i, debug and e overloads pass the caller's tag
        // instead.
        writeInfoFile(tag,location);
    }

    public synchronized void writeErrorFile(final String tag,final String location){
        // 当前不做任何记录
    }
    public synchronized void error(final String location){
        writeErrorFile(tag,location);
    }

    public void i(final String location){
        info(location);
    }

    public void debug(final String location){
        info(location);
    }

    public void e(final String location){
        error(location);
    }

    public void i(final String tag, final String location){
        writeInfoFile(tag, location);
    }

    public void debug(final String tag, final String location){
        writeInfoFile(tag, location);
    }

    public void e(final String tag, final String location){
        writeErrorFile(tag, location);
    }

    /**
     * 读取当天的异常日志及Info信息
     */
    public synchronized String readLogs() throws IOException {
        // Only today's files are read, such as info/<yyyyMMdd>.txt; earlier days are ignored.
        final String filename = dateFormat.format(new Date());
        final String infoFilePath = logDir+"info"+File.separator+filename+".txt";
        final String errorFilePath = logDir+"error"+File.separator+filename+".txt";
        File infoFile = new File(infoFilePath);
        File errorFile = new File(errorFilePath);
        ArrayList<String> extraInfosArray = new ArrayList<String>();

        // A missing file is skipped silently; a file that cannot be read throws IOException to the
        // caller.
        if (infoFile.isFile() && infoFile.exists()){
            InputStreamReader infoReader = new InputStreamReader(new FileInputStream(infoFile),"utf-8");
            BufferedReader bufferedReader = new BufferedReader(infoReader);
            String lineText = "";
            try {
                while ((lineText = bufferedReader.readLine()) != null){
                    // Each line is inserted at index 0, so lines come out last first. With info
                    // lines A, B and error lines X, Y, the list ends as Y, X, separator, B, A:
                    // errors first, then the separator, then info.
                    extraInfosArray.add(0,lineText+"\n");
                }
            } finally {
                infoReader.close();
            }
        }
        extraInfosArray.add(0,"================INFO===ERROR===分割线===================");
        if (errorFile.isFile() && errorFile.exists()){
            InputStreamReader errorReader = new InputStreamReader(new FileInputStream(errorFile),"utf-8");
            BufferedReader bufferedErrorReader = new BufferedReader(errorReader);
            String errorTxt = "";
            try {
                while ((errorTxt = bufferedErrorReader.readLine()) != null){
                    extraInfosArray.add(0,errorTxt+"\n");
                }
            } finally {
                errorReader.close();
            }
        }

        // ArrayList.toString wraps the entries in brackets and joins them with ", ", while each
        // line already ends in a newline.
        return extraInfosArray.toString();
    }

}
