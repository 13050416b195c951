/*
 * Quartz trigger listener that never vetoes a job and prints a titled line, naming the trigger by
 * its key's name, only when a trigger misfires; firing and completion are ignored.
 */
package scheduler;

import org.quartz.JobExecutionContext;
import org.quartz.Trigger;
import org.quartz.Trigger.CompletedExecutionInstruction;
import org.quartz.TriggerListener;

public class MyTriggerListener implements TriggerListener {

	public String getName() {
		return "MyTriggerListener";
	}

	public void triggerFired(Trigger trigger, JobExecutionContext ctx) {
	}

	/**
	 * 작업 실행을 막지 않는다.
	 */
	public boolean vetoJobExecution(Trigger trigger, JobExecutionContext ctx) {
		// Returning true here would make Quartz skip the job for this firing.
		return false;
	}

	/**
	 * 실행 시간을 놓친 트리거 출력
	 */
	public void triggerMisfired(Trigger trigger) {
		Util.printTitle("스케줄러 : [" + trigger.getKey().getName() + "] 실행 시간을 놓쳤습니다 (misfire)");
	}

	public void triggerComplete(Trigger trigger, JobExecutionContext ctx, CompletedExecutionInstruction instruction) {
	}
}
