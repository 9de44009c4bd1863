/*
 * A Runnable that reads the consent from the stored GdprSource when it runs, not when it is
 * created, and passes it to AdmobGdprManager.applyConsent; every kind value takes that same path.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AdmobGdprManager;

public final class GdprRunnable implements Runnable {
   public final GdprSource source;
   public final int kind;

   public GdprRunnable(GdprOwner manager, GdprSource result, int kind) {
      this.kind = kind;
      this.source = result;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            AdmobGdprManager.applyConsent(this.source.getConsent());
            return;
         default:
            AdmobGdprManager.applyConsent(this.source.getConsent());
            return;
      }
   }
}
