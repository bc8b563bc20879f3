/*
 * Stub: a small working replacement for the framework's file helper, which can't be had here.
 */
package com.melnelor.bdf.util.base;

import java.io.IOException;
import java.io.Reader;

import org.springframework.util.FileCopyUtils;

public class FileUtil {

    public static String toString(Reader reader) throws IOException {
        return FileCopyUtils.copyToString(reader);
    }
}
