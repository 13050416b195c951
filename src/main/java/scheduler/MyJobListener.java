/*
 * Prints a titled line through Util.printTitle when a Quartz job is about to run and again after
 * it has run, naming the job by its key's name, and adds the exception to the end message when the
 * run failed.
 */
package scheduler;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class MyJobListener implements JobListener {

	public String getName() {
		return "MyJobListener";
	}

	/**
	 * 작업 시작
	 */
	public void jobToBeExecuted(JobExecutionContext ctx) {
		Util.printTitle("스케줄러 : [" + ctx.getJobDetail().getKey().getName() + "] 작업 시작");
	}

	/**
	 * A vetoed run prints nothing, so that job gets no start or end message.
	 */
	public void jobExecutionVetoed(JobExecutionContext ctx) {
	}

	/**
	 * 작업 종료 (예외가 있으면 함께 출력)
	 */
	public void jobWasExecuted(JobExecutionContext ctx, JobExecutionException e) {
		String name = ctx.getJobDetail().getKey().getName();
		if (e != null) {
			Util.printTitle("스케줄러 : [" + name + "] 작업 종료 (오류 : " + e + ")");
		} else {
			Util.printTitle("스케줄러 : [" + name + "] 작업 종료");
		}
	}
}
