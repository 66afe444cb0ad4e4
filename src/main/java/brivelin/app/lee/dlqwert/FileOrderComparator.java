/*
 * Orders files by a number taken from their names; mode chooses both the name pattern and the type
 * of target that receives parse errors. Modes 0 and 1 read the digits before the first '-', so
 * "12-part.ts" sorts as 12. Mode 0 records failures on a DownloadInfo, and mode 1 on a
 * DownloadTask's info. Any other mode reads the text between the last '_' and the last '.', so
 * "seg_7.ts" gives 7, and records failures on a DownloadRecord. The target must have the type its
 * mode expects, or the cast in the error path throws ClassCastException.
 */
package brivelin.app.lee.dlqwert;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class FileOrderComparator implements Comparator {
    public final int mode;
    public final Object target;

    public FileOrderComparator(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                File file1 = (File) obj;
                File file2 = (File) obj2;

                String[] split1 = file1.getName().split(Pattern.quote("-"));
                String str1 = split1[0];
                String[] split2 = file2.getName().split(Pattern.quote("-"));
                String str2 = split2[0];

                int i1 = 0;
                int i2 = 0;
                // A prefix that fails to parse counts as 0, so that file sorts with real zeros and
                // before positive numbers. The comparison still goes ahead after the error is
                // stored.
                try {
                    i1 = Integer.parseInt(str1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((DownloadInfo) target).errorMessage = "Error: " + e.getMessage();
                }
                try {
                    i2 = Integer.parseInt(str2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((DownloadInfo) target).errorMessage = "Error: " + e.getMessage();
                }
                // Comparing the ints directly instead of subtracting them avoids overflow when the
                // values are far apart.
                if (i1 == i2) {
                    return 0;
                }
                if (i1 < i2) {
                    return -1;
                }
                return 1;

            case 1:
                File file3 = (File) obj;
                File file4 = (File) obj2;

                String[] split3 = file3.getName().split(Pattern.quote("-"));
                String str3 = split3[0];
                String[] split4 = file4.getName().split(Pattern.quote("-"));
                String str4 = split4[0];

                int i3 = 0;
                int i4 = 0;
                try {
                    i3 = Integer.parseInt(str3);
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    DownloadTask task = (DownloadTask) this.target;
                    task.info.errorMessage = e2.getMessage();
                }
                try {
                    i4 = Integer.parseInt(str4);
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                    DownloadTask task = (DownloadTask) this.target;
                    task.info.errorMessage = e2.getMessage();
                }
                if (i3 == i4) {
                    return 0;
                }
                if (i3 < i4) {
                    return -1;
                }
                return 1;

            default:
                File file5 = (File) obj;
                File file6 = (File) obj2;

                String name1 = file5.getName();
                String name2 = file6.getName();

                int i5 = 0;
                int i6 = 0;
                // A name without '_' is parsed from its start. A missing '.' or non-digits throws,
                // and that pair compares as equal instead of being ordered by any number.
                try {
                    String substring1 = file5.getName().substring(name1.lastIndexOf("_") + 1, name1.lastIndexOf("."));
                    String substring2 = file6.getName().substring(name2.lastIndexOf("_") + 1, name2.lastIndexOf("."));
                    i5 = Integer.parseInt(substring1);
                    i6 = Integer.parseInt(substring2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    DownloadRecord record = (DownloadRecord) target;
                    record.errorMessage = e3.getMessage();
                    return 0;
                }
                if (i5 == i6) {
                    return 0;
                }
                if (i5 < i6) {
                    return -1;
                }
                return 1;
        }
    }
}
