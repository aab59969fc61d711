/*
 * Runs a client loop on its own thread that connects to nbs.host on clientPort and polls a
 * non-blocking socket through a selector. Each chunk it reads is decoded as text and matched to a
 * plugin action: sync, reload, shutdown, restart or a TPS reply. isReadable does a non-blocking
 * select and removes the keys it handles, and run sleeps safeSyncInterval whenever nothing is
 * ready. writeMessage sends through the socket of the client returned by nbs.getClient(), so that
 * client's run must have opened the socket first. The loop ends on a read error or end of stream.
 */
package com.garnorel.util;

import com.garnorel.NetworkBankSync;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.Bukkit;

public class NIOClient extends Thread{
    /**
     * socket and selector stay null until run assigns them.
     */
    public SocketChannel socket;
    public Selector selector;
    public NetworkBankSync nbs;

    public NIOClient(NetworkBankSync nbs) {
        this.nbs = nbs;
    }

    //Reads from the server and calls the appropriate function
    @Override
    public void run() {

        InetSocketAddress address = new InetSocketAddress(nbs.host,nbs.clientPort);

        try {
            selector = Selector.open();
            // open(address) connects in blocking mode; if the connection fails, the outer catch
            // logs it and the thread ends.
            socket = SocketChannel.open(address);
            socket.configureBlocking(false); //this makes the socket non blocking so this is possible!
            // This must come after configureBlocking(false), because registering a blocking
            // channel throws IllegalBlockingModeException.
            socket.register(selector, SelectionKey.OP_READ);

            socket.setOption(StandardSocketOptions.SO_KEEPALIVE,true);

            Bukkit.getLogger().info("[NetworkBankSync] Connecting to Server on port " + nbs.clientPort);

            // The one 1024-byte buffer is reused on each pass, so a single read takes at most 1024
            // bytes.
            ByteBuffer bb = ByteBuffer.allocate(1024);

            while(true) {
                boolean readable = isReadable(selector);
                if (readable) {
                    Bukkit.getLogger().info("[NetworkBankSync] Reading from server!");
                    bb.clear();

                    int readBytes = 0;
                    try {
                        readBytes = socket.read(bb);
                    } catch (IOException e) {
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        Bukkit.getLogger().warning(errors.toString());
                        break;
                    }

                    // read returns -1 once the server closes the stream, and that stops the loop.
                    // A result of 0 yields an empty string that matches no command.
                    if(readBytes < 0) {
                        Bukkit.getLogger().info("End of Stream found");
                        break;
                    }
                    byte[] readArray = new byte[readBytes];
                    System.arraycopy(bb.array(),0,readArray,0,readBytes);

                    String s = new String(readArray, Charset.forName("UTF-8"));

                    Bukkit.getLogger().info("Read ("+ readBytes + " bytes): " + s);
                    // Each check compares the whole chunk, ignoring case, so "sync" and "SYNC"
                    // both match. "Sync" followed by a newline, or two commands in one read,
                    // matches nothing.
                    if (s.equalsIgnoreCase("Sync")) {
                        nbs.sync(nbs.getServer().getConsoleSender());
                    }
                    if (s.equalsIgnoreCase("Reload")) {
                        nbs.reload(nbs.getServer().getConsoleSender());
                    }
                    if (s.equalsIgnoreCase("Shutdown")) {
                        nbs.initiateCommand("Shutdown");
                    }
                    if (s.equalsIgnoreCase("Restart")) {
                        nbs.initiateCommand("restart");
                    }
                    if (s.equalsIgnoreCase("TPS")) {
                        writeMessage("TPS: " + Lag.getTPS());
                    }

                } else {
                    try {
                        // If the sleep is interrupted, the interruption is logged and polling
                        // continues.
                        Thread.sleep(nbs.safeSyncInterval);
                    } catch (InterruptedException e) {
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));
                        Bukkit.getLogger().warning(errors.toString());
                    }
                }
            }
        } catch (IOException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    //This checks to make sure there is input to read.
    public boolean isReadable(Selector selector) {
        try {
            // selectNow returns at once without blocking. Selected keys stay in the set until
            // removed, which is why each handled key is removed.
            selector.selectNow();
            Set<SelectionKey> selectedKeys = selector.selectedKeys();
            Iterator<SelectionKey> keyIterator = selectedKeys.iterator();
            while(keyIterator.hasNext()) {
                SelectionKey selectionKey = keyIterator.next();
                if(!selectionKey.isValid()) {
                    continue;
                }
                if(selectionKey.isReadable()) {
                    keyIterator.remove();
                    return true;
                }else {
                    keyIterator.remove();
                }
            }
            return false;
        } catch (IOException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
            return false;
        }
    }

    // This method is for sending plain messages to the server
    public String writeMessage(String message) {
        SocketChannel socket = nbs.getClient().socket;
        // getBytes() encodes with the platform default charset, while the read loop decodes as
        // UTF-8.
        byte[] m = message.getBytes();
        ByteBuffer buffer = ByteBuffer.wrap(m);

        try {
            socket.write(buffer);
        } catch (IOException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().info(errors.toString());
        }

        try {
            // The calling thread pauses 2 seconds after every write; for a TPS reply, the read
            // loop stalls for that time.
            Thread.sleep(2000);

        } catch (InterruptedException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
        // The return value is always null.
        return null;
    }
}
