package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * 테스트는 target/test-work 폴더에서 실행된다. (pom.xml 의 surefire workingDirectory)
 */
public class UtilTest {

	/**
	 * 테스트 폴더의 config/config.properties 작성
	 */
	public static void writeConfig(String text) throws Exception {
		Path config = Paths.get(Util.WORK_PATH, "config", "config.properties");
		Files.createDirectories(config.getParent());
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void readsFullConfigWithDefaultBatchTime() throws Exception {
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
}
