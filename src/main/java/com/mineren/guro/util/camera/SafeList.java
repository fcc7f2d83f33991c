/*
 * Linked list wrapper exposing only clear, done under the list's lock.
 */
package com.mineren.guro.util.camera;

import java.util.LinkedList;

public final class SafeList<E> {
  private LinkedList<E> items = new LinkedList<E>();

  public final void clear() {
    synchronized (items) {
      items.clear();
    }
  }
}
