/*
 * Runs a command through Runtime.exec and returns the command, then "result=", then its standard
 * output. The output starts with the literal two characters "/n", and each line is followed by
 * "/n" as well.
 */
package com.quaralia.core.util.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {

    public static String exec(String cmd) {
        BufferedReader input = null;
        Process process = null;
        StringBuilder sb = new StringBuilder("/n");
        try {
            process = Runtime.getRuntime().exec(cmd);
            input = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = input.readLine()) != null) {
                sb.append(line).append("/n");
            }
        } catch (IOException e) {
            // On an IOException the error is only printed, and whatever output was gathered is
            // still returned.
            e.printStackTrace();
        }
        return cmd + "result=" + sb;
    }

}
