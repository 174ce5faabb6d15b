/*
 * Reads a process's /proc stat file whole and turns three of its fields into a ProcStat: utime
 * plus stime as CPU time, the resident page count, and that count formatted as a size. Any
 * exception is logged and yields null, as does text with no closing parenthesis.
 */
package com.valdaza.apps.memory.manager.process;

import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public final class ProcStatReader {

    public static ProcStat readProcStat(Context context, String pid) {
        InputStream in = null;
        ProcStat procStat = null;
        try {
            String path = String.format("/proc/%s/stat", pid);
            int count = 0;
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks are appended until read returns -1, so a file longer than 512 bytes is still
            // read whole.
            byte[] buf = new byte[512];
            while (true) {
                count = in.read(buf);
                if (count == -1) break;
                out.write(buf, 0, count);
            }
            out.close();
            String stat = out.toString();
            if (stat != null) {
                int index = 0;
                stat = stat.trim();
                // The fields to parse follow the parenthesised command name
                int commandEnd = stat.lastIndexOf(')');
                // lastIndexOf is used because a command name may itself contain spaces or ')';
                // cutting after the last one leaves the state field as token 0.
                if (commandEnd != -1) {
                    stat = stat.substring(commandEnd + 1).trim();
                    StringTokenizer tokenizer = new StringTokenizer(stat);
                    String utime = null;
                    String stime = null;
                    String rss = null;
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken();
                        // Token indexes here are stat field numbers minus three, since pid and the
                        // command name are cut off: 11 is utime (field 14), 12 is stime (field
                        // 15), 21 is rss (field 24).
                        if (index == 11) {
                            utime = token;
                        } else if (index == 12) {
                            stime = token;
                        } else if (index == 21) {
                            rss = token;
                            // Nothing after rss is needed; with fewer than 22 tokens rss simply
                            // stays null.
                            break;
                        }
                        ++index;
                    }
                    long cpuTime = 0L;
                    if (utime != null) {
                        try {
                            cpuTime = Long.parseLong(utime);
                        } catch (NumberFormatException nfe) {
                        }
                    }
                    if (stime != null) {
                        try {
                            cpuTime += Long.parseLong(stime);
                        } catch (NumberFormatException nfe) {
                        }
                    }
                    long rssPages = 0L;
                    String memorySize = null;
                    // When rss is missing, memorySize stays null, and a value that fails to parse
                    // counts as 0 pages; 2560 pages, for example, give 4 × 2560 × 1024 =
                    // 10,485,760 bytes.
                    if (rss != null) {
                        try {
                            rssPages = Long.parseLong(rss);
                        } catch (NumberFormatException nfe) {
                        }
                        // Resident set size is counted in 4 KB pages
                        memorySize = Formatter.formatFileSize(context, 4L * rssPages * 1024L);
                    }
                    ProcStat result = new ProcStat();
                    result.setCpuTime(cpuTime);
                    result.setRssPages(rssPages);
                    result.setMemorySize(memorySize);
                    procStat = result;
                }
            }
        } catch (Exception e) {
        	Log.e("TaskInfo", e.getLocalizedMessage(), e);
        } finally {
        	if (in != null) {
        		try {
        			in.close();
        		} catch (IOException ex) {
        			Log.e("TaskInfo", ex.getLocalizedMessage(), ex);
        		}
        	}
        }
        return procStat;
    }
}
