/*
 * Lists the three build kinds the program tells apart: release, dev and test.
 */
package build;

public enum BuildType {
    RELEASE, DEV, TEST;
}
