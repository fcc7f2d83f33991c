package com.mineren.guro.util.camera;

import java.util.LinkedList;

/**
 * Task queue manager, it executes tasks in order they are added to list
 */
public final class TaskQueue {
  /**
   * Task list
   */
  LinkedList<Task> tasks = new LinkedList<Task>();
  /**
   * Flag used to indicate that thread execution should be stopped
   */
  boolean stopped;
  private Thread thread;

  /**
   * Spawns new thread
   */
  public final void start() {
    thread = new TaskQueueThread(this, getClass().getSimpleName());
    thread.start();
  }

  /**
   * Stop and forget thread
   */
  public final void stop() {
    clearTasks();
    // The worker reads this flag between loop passes, so it stops after its current task, or at
    // once when it waits on an empty list.
    synchronized (tasks) {
      stopped = true;
      tasks.notify();
    }
    thread = null;
  }

  /**
   * Adds new task at the end of the task queue
   *
   * @param task object to be enqueued
   */
  public final void enqueue(Task task) {
    synchronized (tasks) {
      tasks.addLast(task);
      // Wakes the worker if it is waiting on an empty list.
      tasks.notify();
    }
  }

  /**
   * This enqueueFirst insert action into the head of a task list, means that action will be executed before any other item
   * in list
   *
   * @param task object to be enqueued at the beginning of a list
   */
  public final void enqueueFirst(Task task) {
    synchronized (tasks) {
      // Head insertion means several enqueueFirst calls run newest first.
      tasks.addFirst(task);
      tasks.notify();
    }
  }

  /**
   * Removes all tasks waiting for execution
   */
  public final void clearTasks() {
    synchronized (tasks) {
      tasks.clear();
    }
  }
}
