/*
 * Tests config reading and the four jobs that launch jars from Util.WORK_PATH, and provides
 * helpers AppTest reuses. writeConfig replaces config/config.properties, and captureOut redirects
 * System.out into a buffer that callers must undo. A job whose jar runs should produce output
 * containing " <jar> (<work path>)". A job whose jar is missing should report only the jar's name.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.quartz.Job;

/**
 * 테스트는 target/test-work 폴더에서 실행된다. (pom.xml 의 surefire workingDirectory)
 */
public class UtilTest {

	/**
	 * 테스트 폴더의 config/config.properties 작성
	 */
	public static void writeConfig(String text) throws Exception {
		Path config = Paths.get(Util.WORK_PATH, "config", "config.properties");
		// Creates the config folder on first use, so a fresh work folder needs no setup.
		Files.createDirectories(config.getParent());
		// Files.write truncates, so each call replaces every key, and keys left out are absent.
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 표준출력을 잡아서 돌려준다. (다른 스레드의 출력 포함)
	 */
	public static ByteArrayOutputStream captureOut() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer at once, including output from other
		// threads.
		System.setOut(new PrintStream(out, true));
		return out;
	}

	@Test
	public void readsFullConfigWithDefaultBatchTime() throws Exception {
		// No batch-time key is written, so DPL_BATCH_TIME must fall back to "5".
		writeConfig("inTime=0900\noutTime=1800\nregistTime=1750\nDPLCenterId=user\n");
		Util.readProperties();
		assertEquals("0900", Util.IN_TIME);
		assertEquals("1800", Util.OUT_TIME);
		assertEquals("1750", Util.REGIST_TIME);
		assertEquals("user", Util.DPL_ID);
		assertEquals("5", Util.DPL_BATCH_TIME);
	}

	@Test
	public void refusesWrongTime() throws Exception {
		// Each config holds one bad value: too few digits, then a non-digit.
		for (String config : new String[] { "outTime=930", "registTime=12a4" }) {
			writeConfig(config);
			try {
				Util.readProperties();
				fail(config);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("1714"));
			}
		}
	}

	@Test
	public void eachJobLaunchesItsJar() throws Exception {
		Job[] jobs = { new AutoClockIn(), new AutoClockOut(), new AutoWorkRegist(), new AutoDPL() };
		String[] jars = { "auto-clock-in.jar", "auto-clock-out.jar", "auto-work-regist.jar", "auto-dplCenter-login.jar" };
		PrintStream stdout = System.out;
		try {
			for (int i = 0; i < jobs.length; i++) {
				ByteArrayOutputStream out = captureOut();
				// The context is null, so these jobs must not use it.
				jobs[i].execute(null);
				// The launched program prints its jar name and working folder, so this proves each
				// job started the right jar inside WORK_PATH.
				assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(" " + jars[i] + " (" + Util.WORK_PATH + ")"));
			}
		} finally {
			System.setOut(stdout);
		}
	}

	@Test
	public void missingJarIsReportedByName() throws Exception {
		Path jar = Paths.get(Util.WORK_PATH, "auto-work-regist.jar");
		Path moved = Paths.get(Util.WORK_PATH, "moved.jar");
		// The finally block moves the jar back, so later tests still find it.
		Files.move(jar, moved);
		PrintStream stdout = System.out;
		try {
			ByteArrayOutputStream out = captureOut();
			new AutoWorkRegist().execute(null);
			String text = out.toString("UTF-8");
			assertTrue(text, text.contains("auto-work-regist.jar "));
			// Finding the " name (" form would mean the jar ran anyway.
			assertFalse(text, text.contains(" auto-work-regist.jar ("));
		} finally {
			System.setOut(stdout);
			Files.move(moved, jar);
		}
	}
}
