/*
 * Quartz job that prints a start banner, then runs auto-clock-in.jar and waits until it finishes.
 */
package scheduler;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoClockIn implements Job {
	
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		Util.printNewLineTitle("스케줄러 : 출근등록 프로세스 시작");
		Util.start("auto-clock-in.jar");
	}
}
