package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, post-processing with ffmpeg (the FFmpegKit stand-in runs Debian's ffmpeg). */
@RunWith(RobolectricTestRunner.class)
public class PostProcessTest {

    @Test
    public void mp3TitleIsConvertedAfterTheDownload() throws Exception {
        DlRun r = DlRun.start("");
        File wav = File.createTempFile("tone", ".wav");
        HlsDownloadTest.run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=duration=1", wav.getPath());
        r.files.put("/a/tone", Files.readAllBytes(wav.toPath()));
        try {
            r.queue("/a/tone", "tone.mp3");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("tone.mp3").mimeType != null || DlRun.info("tone.mp3").errorMessage != null);
        } finally {
            r.stop();
        }
        File saved = new File(DlRun.info("tone.mp3").mimeType);
        assertEquals("tone.mp3", saved.getName());
        assertEquals("mp3", HlsDownloadTest.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", saved.getPath()));
        assertEquals(1.0, HlsDownloadTest.duration(saved), 0.2);
    }
}
