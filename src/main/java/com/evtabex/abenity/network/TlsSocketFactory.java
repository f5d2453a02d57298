/*
 * Wraps the platform's default TLS socket factory and limits every SSL socket it hands out to the
 * TLSv1.2 protocol only. The constructor builds one SSLContext and keeps its factory as the
 * delegate. Each createSocket overload forwards its arguments unchanged and passes the result
 * through enforceTls12 before returning it. Cipher suite queries go straight to the delegate, so
 * only the protocol list differs from the default.
 */
package com.evtabex.abenity.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that restricts every created SSL socket to TLSv1.2.
 */

public class TlsSocketFactory extends SSLSocketFactory {
	private SSLSocketFactory delegate;

	public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source make JSSE use its installed
		// defaults, so certificate checks stay the platform's own.
		context.init(null, null, null);

		delegate = context.getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		// The socket is still unconnected here, so the protocol limit is in place before any later
		// handshake.
		return enforceTls12(delegate.createSocket());
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enforceTls12(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return enforceTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host,
							   int port,
							   InetAddress localHost,
							   int localPort) throws IOException, UnknownHostException {
		return enforceTls12(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enforceTls12(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address,
							   int port,
							   InetAddress localAddress,
							   int localPort) throws IOException {
		return enforceTls12(delegate.createSocket(address, port, localAddress, localPort));
	}

	private Socket enforceTls12(Socket socket) {
		// A non-SSL socket is returned untouched. setEnabledProtocols replaces the whole enabled
		// list, so every other TLS version is turned off.
		if (socket != null && socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
		}

		return socket;
	}
}
