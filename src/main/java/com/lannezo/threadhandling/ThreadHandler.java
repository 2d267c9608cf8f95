package com.lannezo.threadhandling;

import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs added processes in a number of worker threads. Processes are queued with addProcess and
 * started with startProcesses, which returns at once; getResultList and getExceptionList wait
 * until every started process has finished.
 */
public class ThreadHandler {

	/**
	 * Processes added but not yet started: each entry is {process, param}.
	 */
	private LinkedList queue = new LinkedList();

	private List workers = new ArrayList();

	private List resultList = Collections.synchronizedList(new ArrayList());

	private List exceptionList = Collections.synchronizedList(new ArrayList());

	public synchronized void addProcess(AbstractThreadedProcess process, Object param) {
		queue.add(new Object[] { process, param });
	}

	/**
	 * Starts the queued processes in at most numberOfThreads threads (at least one) with the given
	 * thread priority (1 lowest to 10 highest, clamped to that range). Each thread takes the next
	 * queued process until none is left.
	 */
	public synchronized void startProcesses(int numberOfThreads, int priority) {
		// The queue is swapped out, so processes added from now on wait for the next
		// startProcesses call instead of joining this run.
		final LinkedList work = queue;
		queue = new LinkedList();
		if (work.isEmpty()) {
			return;
		}
		// No more threads start than there are processes: asking for 8 threads with 3 processes
		// starts 3, and 0 or fewer starts 1.
		int threads = Math.max(1, Math.min(numberOfThreads, work.size()));
		int threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
		for (int i = 0; i < threads; i++) {
			Thread worker = new Thread(new Runnable() {
				public void run() {
					while (true) {
						Object[] entry;
						// All workers share the work list, so taking the next entry must happen
						// under its lock.
						synchronized (work) {
							if (work.isEmpty()) {
								return;
							}
							entry = (Object[]) work.removeFirst();
						}
						runProcess((AbstractThreadedProcess) entry[0], entry[1]);
					}
				}
			}, "ThreadHandler-" + i);
			worker.setPriority(threadPriority);
			// workers is never cleared, so a later wait also waits for threads from earlier runs.
			workers.add(worker);
			worker.start();
		}
	}

	private void runProcess(AbstractThreadedProcess process, Object param) {
		try {
			Object result = process.process(param);
			if (result != null) {
				// Null results are dropped, so the list can be shorter than the number of
				// processes. Its order is the order in which processes finished.
				resultList.add(result);
			}
		} catch (ApplicationException e) {
			exceptionList.add(e);
		} catch (Throwable t) {
			// Every collected exception is an ApplicationException, so other failures are wrapped.
			exceptionList.add(new ApplicationException(t));
		}
	}

	/**
	 * The non-null results of the finished processes, after waiting for all started ones.
	 */
	public List getResultList() {
		waitForProcesses();
		synchronized (resultList) {
			return new ArrayList(resultList);
		}
	}

	/**
	 * The ApplicationExceptions the processes ended with, after waiting for all started ones.
	 */
	public List getExceptionList() {
		waitForProcesses();
		synchronized (exceptionList) {
			return new ArrayList(exceptionList);
		}
	}

	private void waitForProcesses() {
		List started;
		synchronized (this) {
			// The list is copied under the lock, so joining does not hold it and startProcesses
			// can still run meanwhile.
			started = new ArrayList(workers);
		}
		for (int i = 0; i < started.size(); i++) {
			Thread worker = (Thread) started.get(i);
			while (worker.isAlive()) {
				try {
					worker.join();
				} catch (InterruptedException e) {
					// On interrupt the flag is restored and waiting stops, so the returned list
					// may be incomplete.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
