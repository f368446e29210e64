/*
 * Starts the real Server once for the class on a free loopback port and sends SOAP envelopes to
 * MyApp over HTTP. Results are checked in the response body, or, for the one-way changeval, in the
 * Clojure state that MyAppTest also reads. Server.main returns once the listener is started, so
 * the tests run in the same JVM as the service.
 */
package jp.obveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {

	private static String address;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the socket closes before the server
		// binds that same number.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		Server.main(new String[] { String.valueOf(port) });
		address = "http://localhost:" + port + "/axis2/services/MyApp";
	}

	private static String post(String operation, String parameters) throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:ns=\"http://obveren.jp\"><soapenv:Body><ns:" + operation + ">" + parameters
				+ "</ns:" + operation + "></soapenv:Body></soapenv:Envelope>";
		HttpRequest request = HttpRequest.newBuilder(URI.create(address))
				.header("Content-Type", "text/xml; charset=UTF-8")
				.header("SOAPAction", "\"urn:" + operation + "\"")
				.POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	public void hypotenuseOverSoap() throws Exception {
		assertTrue(post("hypotenuse", "<side1>3</side1><side2>4</side2>").contains("<return>5.0</return>"));
	}

	@Test
	public void changevalOverSoapStoresTheValue() throws Exception {
		post("changeval", "<value>over soap</value>");
		// changeval is one-way: the server may answer before the value is stored.
		long deadline = System.currentTimeMillis() + 5000;
		// Polls every 50 ms for up to 5 seconds, then asserts once more so that a timeout fails
		// with the last value seen.
		while (!"over soap".equals(MyAppTest.storedValue()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals("over soap", MyAppTest.storedValue());
	}
}
