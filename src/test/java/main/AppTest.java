package main;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import scheduler.Util;
import scheduler.UtilTest;

public class AppTest {

	@Test
	public void wrongSettingIsAppendedToResult() throws Exception {
		UtilTest.writeConfig("inTime=930\n");
		App.main(new String[0]);
		List<String> lines = Files.readAllLines(Paths.get(Util.WORK_PATH, "config", "result.txt"), StandardCharsets.UTF_8);
		String last = lines.get(lines.size() - 1);
		assertTrue(last, last.matches("\\d{4}-\\d{2}-\\d{2}T[\\d:.]+ : java.lang.RuntimeException: inTime .*"));
	}
}
