package com.quadania.core;

import static com.quadania.core.Await.answer;

import com.quadania.controllers.ApplicationController;
import com.quadania.models.NamedModel;
import com.quadania.models.UserModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.DirectoryServer;

// The app from the manifest, talking to the directory server stand-in through its proxy setting
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	private static HttpServer server;

	protected ApplicationController app;

	@BeforeClass
	public static void startServer() throws IOException {
		server = DirectoryServer.start(0);
		useProxy(server.getAddress().getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void findApp() {
		app = ApplicationController.getInstance();
	}

	private static void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	// Makes the call through a server that answers every request with the text, or through none when it is null
	protected static Object answerVia(String text, Consumer<AtomicReference<Object>> call) throws Exception {
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, text.length());
			exchange.getResponseBody().write(text.getBytes());
			exchange.close();
		});
		other.start();
		useProxy(other.getAddress().getPort());
		if (text == null) {
			other.stop(0);
		}
		try {
			return answer(call);
		} finally {
			other.stop(0);
			useProxy(server.getAddress().getPort());
		}
	}

	// Signs up a new user, who logs in with the password "secret"
	protected UserModel newUser(String name) throws InterruptedException {
		return (UserModel) answer(r -> ApiCore.registerUser(name, name + "@example.org", "secret", app, r::set, r::set));
	}

	protected static List<String> names(Object models) {
		List<String> names = new ArrayList<String>();
		for (Object model : (List<?>) models) {
			names.add(((NamedModel) model).getName());
		}
		return names;
	}
}
