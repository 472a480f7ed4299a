/*
 * JUnit 4 rule for the app's tests: starts the backend and push stand-in (Backend) in this JVM once
 * (idempotent; it stays up for the JVM's life) and points this JVM's TLS trust at its certificate.
 * Use: @Rule public final BackendRule backend = new BackendRule();  (or as a @ClassRule)
 * The test JVM also needs -Djdk.net.hosts.file=stubs/hosts (the pom's surefire argLine gives it).
 */
package stub.backend;

import java.util.Map;

import org.junit.rules.ExternalResource;

public class BackendRule extends ExternalResource {
    @Override
    protected void before() {
        Backend.ensureStarted();
    }

    /** The in-process stand-in (null when it runs in another class loader or process: use the statics below). */
    public Backend server() { return Backend.get(); }

    public String smsCode(String phone) { return Backend.smsCode(phone); }

    public Map<String, Object> advanceOrder(String orderId, String to, String fee) { return Backend.advanceOrder(orderId, to, fee); }

    public Map<String, Object> payNotify(String tradeNo) { return Backend.payNotify(tradeNo); }
}
