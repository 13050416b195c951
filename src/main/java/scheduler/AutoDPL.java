/*
 * Quartz job that prints a start banner, then runs auto-dplCenter-login.jar and waits until it
 * finishes.
 */
package scheduler;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoDPL implements Job {
	
	public void execute(JobExecutionContext ctx) throws JobExecutionException {
		Util.printNewLineTitle("스케줄러 : 자동 방화벽 연결 시작");
		Util.start("auto-dplCenter-login.jar");
	}
}
