/*
 * Runs one of two static calls when executed: kind 0 passes the stored flag and delay to u9_2.G,
 * and any other kind passes them to v9_2.I.
 */
package com.applovin.impl;

public final class o00 implements Runnable {
  public final int a;
  public final p9_2 d;
  public final boolean b;
  public final long c;

  public o00(p9_2 target, boolean flag, long delay, int kind) {
    this.a = kind;
    this.d = target;
    this.b = flag;
    this.c = delay;
  }

  @Override
  public final void run() {
    int kind = this.a;
    long delay = this.c;
    boolean flag = this.b;
    p9_2 target = this.d;
    // The target is cast to match the kind, so a target of the wrong type throws
    // ClassCastException here.
    switch (kind) {
      case 0 : u9_2.G((u9_2)target, flag, delay);
        return;
      default : v9_2.I((v9_2)target, flag, delay);
      break;

    }
  }
}
