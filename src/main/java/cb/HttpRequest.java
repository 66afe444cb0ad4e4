package cb;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Small file helper: save() writes a map as JSON into a file of the app's files folder (or of dir
 * when given), as the folder-duration cache "dur_file.txt" is kept.
 */
public final class HttpRequest {
    public static void save(Context context, String fileName, String dir, Map map) {
        File file = new File(dir != null ? new File(dir) : context.getFilesDir(), fileName);
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new Gson().toJson(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
