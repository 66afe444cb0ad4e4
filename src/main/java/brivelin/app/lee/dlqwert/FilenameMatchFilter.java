package brivelin.app.lee.dlqwert;

import java.io.File;
import java.io.FilenameFilter;

public final class FilenameMatchFilter implements FilenameFilter {

    /**
     * 0 means the argument is a DownloadRecord; 1 means it is the name string itself.
     */
    public final int kind;
    public final Object argument;

    public FilenameMatchFilter(DownloadRecord m){
        argument=m;
        kind=0;
    }
    public FilenameMatchFilter(DownloadRecord m, String name){
        argument=name;
        kind=1;
    }
    @Override
    public final boolean accept(File file, String s) {
        boolean name;
        switch(kind){
            case 0:
                name = DownloadRecord.matchesName(((DownloadRecord)argument).outputLink.name, s);
                break;
            default:
                name= DownloadRecord.matchesName((String)argument, s);
                break;

    }
        return name;
    }
}
