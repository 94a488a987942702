/*
 * FIFO queue built on a Vector, whose methods synchronize on the queue itself. dequeue reads and
 * removes in two separate steps and throws ArrayIndexOutOfBoundsException when the queue is empty.
 */
package cn.evdador.sdk;

import java.util.Vector;

class NotifyQueue extends Vector {
        
        final AdNotifyService adnotifyservice;
        
        NotifyQueue(AdNotifyService service) {
            adnotifyservice = service;
        }
        
        public void enqueue(Object o) {
            // FIFO入队
            super.add(o);
        }
        public Object dequeue() {
            // FIFO出队
            Object o = super.elementAt(0);
            super.removeElementAt(0);
            return o;
        }
        public void clearAll() {
            super.removeAllElements();
        }
    }
