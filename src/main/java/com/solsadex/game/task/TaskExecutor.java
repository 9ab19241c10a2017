/*
 * addTask keeps the list sorted by due time, and run sleeps until the head is due, then removes it
 * and delivers its event. release makes run return, and clear drops pending tasks.
 */
package com.solsadex.game.task;

import com.solsadex.game.event.Event;
import com.solsadex.game.model.Playable;

import java.util.ArrayList;

/** The game thread: runs the tasks in order of due time, then of adding. */
public class TaskExecutor implements Executable, Runnable {
	private ArrayList<Task> tasks = new ArrayList<Task>();
	private double speed = 1;
	private boolean released;

	private static class Task {
		private Playable playable;
		private Event event;
		private long due;
	}

	/** A delay is scaled by the speed, so 0.5 runs the game twice as fast. */
	public synchronized void addTask(Playable playable, Event event, int delay) {
		Task task = new Task();
		task.playable = playable;
		task.event = event;
		// Negative delays count as 0; for example, 1000 at speed 0.5 is due in 500 ms.
		task.due = System.currentTimeMillis() + (long) (Math.max(delay, 0) * speed);
		int index = tasks.size();
		// Scanning back from the end passes only later tasks, so an equal due time lands after the
		// ones already queued.
		while (index > 0 && tasks.get(index - 1).due > task.due) {
			index--;
		}
		tasks.add(index, task);
		notifyAll();
	}

	public void run() {
		while (true) {
			Task task;
			synchronized (this) {
				while (!released && (tasks.isEmpty() || tasks.get(0).due > System.currentTimeMillis())) {
					try {
						// Waits at least 1 ms, since wait(0) would block until notified.
						wait(tasks.isEmpty() ? 0 : Math.max(1, tasks.get(0).due - System.currentTimeMillis()));
					} catch (InterruptedException e) {
						return;
					}
				}
				if (released) {
					return;
				}
				task = tasks.remove(0);
			}
			// The event is delivered outside the lock, so other threads can add tasks while a
			// handler runs.
			task.playable.onEvent(task.event);
		}
	}

	public synchronized void clear() {
		tasks.clear();
	}

	public synchronized void release() {
		released = true;
		notifyAll();
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}
}
