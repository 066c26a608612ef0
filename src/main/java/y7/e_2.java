package y7;

import java.util.List;

/**
 * A remote config rollouts state: the list of rollout assignments (a()).
 */
public final class e_2 {
    public final List<Assignment> assignments;

    public e_2(List<Assignment> assignments) {
        this.assignments = assignments;
    }

    public final List<Assignment> a() {
        return assignments;
    }

    /** One rollout assignment: a() parameter key, b() value, c() rollout id, d() template version, e() variant id. */
    public static final class Assignment {
        public final String rolloutId;
        public final String parameterKey;
        public final String parameterValue;
        public final String variantId;
        public final long templateVersion;

        public Assignment(String rolloutId, String parameterKey, String parameterValue, String variantId, long templateVersion) {
            this.rolloutId = rolloutId;
            this.parameterKey = parameterKey;
            this.parameterValue = parameterValue;
            this.variantId = variantId;
            this.templateVersion = templateVersion;
        }

        public final String a() {
            return parameterKey;
        }

        public final String b() {
            return parameterValue;
        }

        public final String c() {
            return rolloutId;
        }

        public final long d() {
            return templateVersion;
        }

        public final String e() {
            return variantId;
        }
    }
}
