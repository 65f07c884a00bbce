// Backend stand-in (part): consultations, reports, surveys and article submissions (C5_).
package stubserver;

public class ServiceActions {
    public static void register(Backend b) {
    }
}
