/*
 * Holds settings loaded from config/config.properties into static fields, which App reads to
 * decide which jobs to schedule. Jobs call start to launch a jar by opening an OS shell, writing a
 * java -jar command to its input and echoing its output. The banner helpers frame console messages
 * between separator lines.
 */
package scheduler;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Scanner;

public class Util {

	/** 실행 경로 */
	public final static String WORK_PATH = System.getProperty("user.dir");
	
	/** 프로그램 실행 시간 */
	public static String IN_TIME;
	/**
	 * Like IN_TIME, this holds four-digit HHMM text, and null or empty leaves its job unscheduled.
	 */
	public static String OUT_TIME;
	public static String REGIST_TIME;
	/**
	 * Minutes between repeated runs, set to "5" when the setting is absent or empty.
	 */
	public static String DPL_BATCH_TIME;
	
	/** 방화벽 로그인 정보 */
	public static String DPL_ID;
	
	private final static String LINE = "--------------------------------------------------------------------------------------------------------------------";
	
	/**
	 * 터미널 상에서 파일을 실행한다.
	 * @param fileName 실행할 파일 이름
	 */
	public static void start(String fileName) {
		Process process = null;
		try {
			// Runs the jar through a shell, not directly, and blocks until the shell's output
			// ends.
			process = executeTerminal();	// 터미널 실행
			// On an OS that matches none of the checked names, nothing runs and nothing is
			// reported.
			if (process == null) return;
			
			// Closing the shell's input after the single command lets the shell exit. Without it,
			// the read loop below would wait forever.
			try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()))) {
				// Existence is checked under WORK_PATH. A child process started by ProcessBuilder
				// inherits the working directory, so the relative name in the command resolves to
				// the same place. When the jar is missing, no command is written and the shell
				// simply exits.
				if (Files.exists(Paths.get(WORK_PATH, fileName))) {
					writer.write("java -jar " + fileName + "\n");
				} else {
					printNewLineTitle(WORK_PATH + "\\" + fileName + " 파일을 찾을수 없습니다");
				}
				writer.flush();
			}
			// Only standard output is echoed. Because this loop runs until the jar ends, the
			// calling job's thread stays busy for the whole run.
			try (Scanner scanner = new Scanner(process.getInputStream())) {
				while (scanner.hasNextLine()) {
					System.out.println(scanner.nextLine());
				}
			}
		} catch (Exception e) {
			// Failures are swallowed here. The shell is killed if it was started.
			if (process != null) process.destroy();
		}
	}
	
	/**
	 * 현재 os에 맞는 터미널을 실행한다.
	 * @throws Exception 
	 */
	public static Process executeTerminal() throws Exception {
		String osName = System.getProperty("os.name").toLowerCase();
		// For example, "windows 10" matches "win" and "mac os x" matches "mac".
		if (osName.contains("win")) {
			return new ProcessBuilder("C:\\Windows\\System32\\cmd.exe").start();
		} else if (osName.contains("mac") || osName.contains("linux")) {
			return new ProcessBuilder("/bin/bash").start();
		}
		return null;
	}
	
	/**
	 * 로그 출력 (타이틀)
	 */
	public static void printTitle(String title) {
		System.out.println(LINE);
		System.out.println("▶ " + title);
		System.out.println(LINE);
	}

	/**
	 * 로그 출력 (타이틀) +줄바꿈
	 */
	public static void printNewLineTitle(String title) {
		System.out.println();
		printTitle(title);
	}
	
	/**
	 * 설정 파일을 읽어온다.
	 * @throws Exception 
	 */
	public static void readProperties() throws Exception {
		Properties properties = new Properties();
		// A missing or unreadable file throws out to App, which logs the error and schedules
		// nothing.
		properties.load(new FileInputStream(Paths.get(WORK_PATH, "config", "config.properties").toFile()));
		
		IN_TIME = properties.getProperty("inTime");
		OUT_TIME = properties.getProperty("outTime");
		REGIST_TIME = properties.getProperty("registTime");
		// Only non-empty values are checked. "930" is rejected, so 9:30 must be written "0930".
		if (IN_TIME != null && !IN_TIME.equals("") && IN_TIME.length() != 4) {
			throw new RuntimeException("inTime 시간설정값이 틀렸습니다. 예) 오후 5시 14분 -> 1714  4자리");
		}
		if (OUT_TIME != null && !OUT_TIME.equals("") && OUT_TIME.length() != 4) {
			throw new RuntimeException("outTime 시간설정값이 틀렸습니다. 예) 오후 5시 14분 -> 1714  4자리");
		}
		if (REGIST_TIME != null && !REGIST_TIME.equals("") && REGIST_TIME.length() != 4) {
			throw new RuntimeException("registTime 시간설정값이 틀렸습니다. 예) 오후 5시 14분 -> 1714  4자리");
		}

		DPL_BATCH_TIME = properties.getProperty("DPLCenterBatchTime");
		DPL_ID = properties.getProperty("DPLCenterId");
		if (DPL_BATCH_TIME == null || "".equals(DPL_BATCH_TIME)) {
			DPL_BATCH_TIME = "5";
		}
		
		try {
			// Digits are checked after length, so "17a4" passes the length test but fails here.
			// DPL_BATCH_TIME is never null at this point because of the default above.
			if (IN_TIME != null && !IN_TIME.equals("")) Integer.parseInt(IN_TIME);
			if (OUT_TIME != null && !OUT_TIME.equals("")) Integer.parseInt(OUT_TIME);
			if (REGIST_TIME != null && !REGIST_TIME.equals("")) Integer.parseInt(REGIST_TIME);
			if (DPL_BATCH_TIME != null) Integer.parseInt(DPL_BATCH_TIME);
		} catch (NumberFormatException e) {
			throw new RuntimeException("시간설정값이 틀렸습니다. 예) 오후 5시 14분 -> 1714  4자리");
		}
	}
}
