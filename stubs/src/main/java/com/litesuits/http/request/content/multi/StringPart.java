/* Stand-in for StringPart of LiteHttp (not served): one text field of a multipart body. */
package com.litesuits.http.request.content.multi;

public class StringPart {

    final String name;
    final String value;

    public StringPart(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
