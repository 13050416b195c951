/*
 * Loads the settings through Util.readProperties, then starts a Quartz scheduler and registers
 * jobs based on those settings. Up to three jobs run daily at configured HHMM times, and one more
 * repeats every few minutes while DPL_ID is set. The scheduler reads Util's static fields, so the
 * settings must be loaded before it runs. Any exception from loading or scheduling is printed to
 * stderr and appended, with a timestamp, to config/result.txt.
 */
package main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.ListenerManager;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

import scheduler.AutoClockIn;
import scheduler.AutoClockOut;
import scheduler.AutoDPL;
import scheduler.AutoWorkRegist;
import scheduler.MyJobListener;
import scheduler.MyTriggerListener;
import scheduler.Util;

public class App {

	/**
	 * The log file is opened in append mode before the config is read, so a failure while reading
	 * or scheduling can still be written to it. If opening the file fails, writer stays null and
	 * the error goes only to stderr.
	 */
	public static void main(String[] args) throws IOException {
		BufferedWriter writer = null;

		try {
			File file = new File(Util.WORK_PATH + "/config/result.txt");
			writer = new BufferedWriter(new FileWriter(file, true));

			// 설정 파일 읽기
			Util.readProperties();

			// This must come after readProperties, because scheduler() builds its jobs from the
			// Util fields that call fills in.
			scheduler();
		} catch (Exception e) {
			System.err.println(e);
			if (writer != null) writer.write(getLogMessage(e.toString()));
		} finally {
			// The log is closed once scheduler() returns, so only startup errors ever reach
			// result.txt. Job output goes to the console.
			if (writer != null) writer.close();
		}
	}

	/**
	 * 스케쥴러
	 * @throws SchedulerException 
	 */
	private static void scheduler() throws SchedulerException {
		// Quartz 객체 생성
		SchedulerFactory factory = new StdSchedulerFactory();
		Scheduler scheduler = factory.getScheduler();
		
		// 리스너 등록
		ListenerManager listenerManager = scheduler.getListenerManager();
		listenerManager.addJobListener(new MyJobListener());
		listenerManager.addTriggerListener(new MyTriggerListener());

		// Jobs are added after start, and they fire as their triggers come due. Nothing here shuts
		// the scheduler down, so it keeps running after this method returns.
		scheduler.start();

		// A missing or empty time leaves this job unscheduled. Non-empty values were already
		// checked to be four digits, so "1714" splits into hour 17 and minute 14. The range of
		// hour and minute is not checked here.
		if (Util.IN_TIME != null && !Util.IN_TIME.equals("")) {
			// 시 분
			Integer hour = Integer.parseInt(Util.IN_TIME.substring(0, 2));
			Integer min  = Integer.parseInt(Util.IN_TIME.substring(2));
			
			// The job and its trigger share a name, which Quartz allows because job keys and
			// trigger keys are kept apart.
			JobDetail autoClockInJob = JobBuilder.newJob(AutoClockIn.class).withIdentity("auto-clock-in").build();
			CronTrigger autoClockInTrigger = TriggerBuilder.newTrigger().withIdentity("auto-clock-in")
					.withSchedule(CronScheduleBuilder.dailyAtHourAndMinute(hour, min)).forJob(autoClockInJob).build();

			scheduler.scheduleJob(autoClockInJob, autoClockInTrigger);
		}
		if (Util.OUT_TIME != null && !Util.OUT_TIME.equals("")) {
			// 시 분
			Integer hour = Integer.parseInt(Util.OUT_TIME.substring(0, 2));
			Integer min  = Integer.parseInt(Util.OUT_TIME.substring(2));
			
			JobDetail autoClockOutJob = JobBuilder.newJob(AutoClockOut.class).withIdentity("auto-clock-out").build();
			CronTrigger autoClockOutTrigger = TriggerBuilder.newTrigger().withIdentity("auto-clock-out")
					.withSchedule(CronScheduleBuilder.dailyAtHourAndMinute(hour, min)).forJob(autoClockOutJob).build();

			scheduler.scheduleJob(autoClockOutJob, autoClockOutTrigger);
		}
		if (Util.REGIST_TIME != null && !Util.REGIST_TIME.equals("")) {
			// 시 분
			Integer hour = Integer.parseInt(Util.REGIST_TIME.substring(0, 2));
			Integer min  = Integer.parseInt(Util.REGIST_TIME.substring(2));
			
			JobDetail autoWorkRegistJob = JobBuilder.newJob(AutoWorkRegist.class).withIdentity("auto-work-regist").build();
			CronTrigger autoWorkRegistTrigger = TriggerBuilder.newTrigger().withIdentity("auto-work-regist")
					.withSchedule(CronScheduleBuilder.dailyAtHourAndMinute(hour, min)).forJob(autoWorkRegistJob).build();

			scheduler.scheduleJob(autoWorkRegistJob, autoWorkRegistTrigger);
		}
		// This job depends only on DPL_ID being set. Its interval comes from DPL_BATCH_TIME, which
		// readProperties defaults to "5" and checks is numeric. By default it fires at once and
		// then every 5 minutes.
		if (Util.DPL_ID != null && !Util.DPL_ID.equals("")) {
			// n 분
			Integer minutes  = Integer.parseInt(Util.DPL_BATCH_TIME);

			JobDetail autoDPLJob = JobBuilder.newJob(AutoDPL.class).withIdentity("auto-dplcenter-login").build();
			SimpleTrigger autoDPLTrigger = TriggerBuilder.newTrigger()
					.withIdentity("auto-dplcenter-login")
					.startNow()
					.withSchedule(SimpleScheduleBuilder.repeatMinutelyForever(minutes))
					.forJob(autoDPLJob)
					.build();
			scheduler.scheduleJob(autoDPLJob, autoDPLTrigger);
		}
	}
	
	/**
	 * 로그 생성
	 */
	private static String getLogMessage(String text) {
		return getTime() + " : " + text + "\n";
	}

	/**
	 * 현재시간 생성
	 */
	private static String getTime() {
		// ISO_LOCAL_DATE_TIME joins date and time with a T and adds fractional seconds when they
		// are non-zero.
		return LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
	}
}
