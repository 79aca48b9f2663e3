/*
 * Stand-in for the package channel reader (obfuscated name com.b.a.b.a; not served): reads the
 * channel the package carries in its "id.dat" asset (lines joined). Returns null when there is none.
 */
package com.b.a.b;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class a {

    public static String a(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("id.dat"), "UTF-8"))) {
            StringBuilder channel = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                channel.append(line.trim());
            }
            return channel.length() == 0 ? null : channel.toString();
        } catch (IOException e) {
            return null;
        }
    }
}
