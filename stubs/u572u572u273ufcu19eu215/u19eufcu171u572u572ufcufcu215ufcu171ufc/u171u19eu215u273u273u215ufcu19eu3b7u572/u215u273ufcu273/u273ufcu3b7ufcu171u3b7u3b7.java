// Stand-in for Firebase Remote Config's config-update listener (R8-renamed); the stand-in never pushes updates.
package u572u572u273ufcu19eu215.u19eufcu171u572u572ufcufcu215ufcu171ufc.u171u19eu215u273u273u215ufcu19eu3b7u572.u215u273ufcu273;

/** Listener for real-time config updates; the stand-in config never changes, so it is never called. */
public interface u273ufcu3b7ufcu171u3b7u3b7 {
}
