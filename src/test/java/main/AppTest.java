/*
 * End-to-end tests that write config.properties and run App.main. A malformed time must end up as
 * a timestamped exception line in config/result.txt. A valid config must leave triggers on
 * Quartz's default scheduler and launch a jar through a job.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.quartz.DateBuilder;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

import scheduler.Util;
import scheduler.UtilTest;

public class AppTest {

	@Test
	public void wrongSettingIsAppendedToResult() throws Exception {
		// A three-digit time is invalid, and App.main must not throw, or the test fails before
		// reading the file.
		UtilTest.writeConfig("inTime=930\n");
		App.main(new String[0]);
		List<String> lines = Files.readAllLines(Paths.get(Util.WORK_PATH, "config", "result.txt"), StandardCharsets.UTF_8);
		String last = lines.get(lines.size() - 1);
		// Only the last line is checked, so older entries don't matter; it must be an ISO-style
		// local date-time, " : ", then the exception's toString.
		assertTrue(last, last.matches("\\d{4}-\\d{2}-\\d{2}T[\\d:.]+ : java.lang.RuntimeException: inTime .*"));
	}

	@Test
	public void timesRunDailyBlankSkipsAndDplFiresAtOnceThroughListeners() throws Exception {
		// inTime is blank, outTime is midnight and DPLCenterId is set.
		UtilTest.writeConfig("inTime=\noutTime=0000\nDPLCenterId=user\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = UtilTest.captureOut();
		try {
			App.main(new String[0]);
			// The job runs on a scheduler thread, so this polls for up to 20 seconds for the
			// launched jar's output.
			long end = System.currentTimeMillis() + 20000;
			while (!out.toString("UTF-8").contains(" auto-dplCenter-login.jar (") && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			assertNull(scheduler.getTrigger(TriggerKey.triggerKey("auto-clock-in")));
			// A 0000 time has already passed today, so the next firing is tomorrow at 00:00:00.
			assertEquals(DateBuilder.tomorrowAt(0, 0, 0), scheduler.getTrigger(TriggerKey.triggerKey("auto-clock-out")).getNextFireTime());
		} finally {
			// shutdown(true) waits for running jobs to finish, so the listener's end message is in
			// the buffer before it is read.
			StdSchedulerFactory.getDefaultScheduler().shutdown(true);
			System.setOut(stdout);
		}
		String text = out.toString("UTF-8");
		// Both the jar's own output and the bracketed name printed by a listener must appear.
		assertTrue(text, text.contains(" auto-dplCenter-login.jar (") && text.contains("[auto-dplcenter-login]"));
	}
}
