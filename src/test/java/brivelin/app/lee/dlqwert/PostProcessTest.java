package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post-processing with ffmpeg (the FFmpegKit stand-in runs Debian's ffmpeg): mp3 conversion and the second stream's mux. */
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

    @Test
    public void secondStreamFromThePageIsFetchedAndMuxed() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        File audio = File.createTempFile("audio", ".m4a");
        HlsDownloadTest.run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x48:rate=10",
                "-pix_fmt", "yuv420p", video.getPath());
        HlsDownloadTest.run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2", audio.getPath());
        // with the config's extra mux arguments, with a config that gives none, and from the page's shorter download call
        String[] configs = {",\"ffmpeg_extra\":\"-map<|xtra|>0:v<|xtra|>-map<|xtra|>1:a\"", "", ""};
        for (int i = 0; i < configs.length; i++) {
            DlRun r = DlRun.start(configs[i]);
            r.shortCall = i == 2;
            String name = "clip" + i + ".mp4";
            r.files.put("/v/clip", Files.readAllBytes(video.toPath()));
            r.files.put("/v/sound", Files.readAllBytes(audio.toPath()));
            try {
                r.queue("/v/clip", name, r.base + "/v/sound");
                DlRun.runService();
                DlRun.waitFor(() -> DlRun.info(name).mimeType != null || DlRun.info(name).errorMessage != null);
            } finally {
                r.stop();
            }
            assertTrue(r.log.toString(), r.log.stream().anyMatch(l -> l.startsWith("/v/sound")));
            File saved = new File(DlRun.info(name).mimeType);
            assertEquals(name, saved.getName());
            assertEquals("video\naudio", HlsDownloadTest.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                    "-of", "csv=p=0", saved.getPath()));
            assertEquals(2.0, HlsDownloadTest.duration(saved), 0.3);
        }
    }
}
