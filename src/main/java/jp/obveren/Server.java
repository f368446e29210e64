package jp.obveren;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.engine.AxisConfiguration;
import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.apache.axis2.transport.http.server.DefaultConnectionListener;
import org.apache.axis2.transport.http.server.HttpConnectionManager;
import org.apache.axis2.transport.http.server.HttpFactory;
import org.apache.axis2.transport.http.server.IOProcessor;
import org.apache.http.params.HttpParams;

/**
 * Serves MyApp as a SOAP web service with Axis2's default configuration, on the port given as
 * the one argument (8080 when none is given), until stopped.
 */
public class Server {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		// With no repository this reads Axis2's default axis2.xml and, unlike
		// createDefaultConfigurationContext, also initialises the transport senders that answer
		// plain GET requests.
		ConfigurationContext context = ConfigurationContextFactory
				.createConfigurationContextFromFileSystem(null);
		AxisConfiguration configuration = context.getAxisConfiguration();
		configuration.addService(AxisService.createService(MyApp.class.getName(), configuration));
		new SimpleHTTPServer(new HttpFactory(context, port) {
			@Override
			public IOProcessor newRequestConnectionListener(int port, HttpConnectionManager manager,
					HttpParams params) throws IOException {
				// Axis2's listener opens its socket on every interface unless it already holds
				// one, so it is given one on the loopback address.
				IOProcessor listener = super.newRequestConnectionListener(port, manager, params);
				try {
					Field socket = DefaultConnectionListener.class.getDeclaredField("serversocket");
					socket.setAccessible(true);
					socket.set(listener, new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
				} catch (ReflectiveOperationException e) {
					throw new IOException(e);
				}
				return listener;
			}
		}).start();
		System.out.println("http://localhost:" + port + "/axis2/services/MyApp");
	}
}
