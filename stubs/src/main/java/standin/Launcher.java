// Stand-in host's launcher: loads the mod, starts the world and reads console lines until quit.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Host.startWorld();
        System.out.println("World ready: Dev at the spawn, Alex 4 blocks ahead, a zombie to the side, the bench at " + Host.BENCH);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            try {
                String printed = Host.run(line);
                if (!printed.isEmpty()) {
                    System.out.println(printed);
                }
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
    }
}
