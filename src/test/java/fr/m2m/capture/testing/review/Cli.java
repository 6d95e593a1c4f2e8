/*
 * Runs TestAPICapture in a child JVM that uses the test's own java binary and class path, and
 * returns its exit code together with its stdout and stderr merged into one string. It also has
 * small UTF-8 helpers that tests use to write input files and read output files.
 */
package fr.m2m.capture.testing.review;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Runs TestAPICapture.main in a child JVM, since main ends with System.exit. */
final class Cli {
    final int exitCode;
    final String output;

    private Cli(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    /** Words starting with -D are system properties; the others are the tool's arguments. */
    static Cli run(String... words) throws IOException, InterruptedException {
        List<String> command = new ArrayList<String>();
        // The java binary of the JVM running the tests, so the child runs on the same runtime.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        List<String> arguments = new ArrayList<String>();
        for (String word : words) {
            (word.startsWith("-D") ? command : arguments).add(word);
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(TestAPICapture.class.getName());
        command.addAll(arguments);
        // Merging stderr into stdout lets a single read drain the child's whole output. That read
        // runs to the end of the stream before waitFor, so the child cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Cli(process.waitFor(), output);
    }

    /** The file's lines joined with "\n". */
    static String read(File file) throws IOException {
        // Joining the lines drops the final line break, so a file holding "old" reads back as
        // "old" and YAML text compares without a trailing newline.
        return String.join("\n", Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }

    static File write(File file, String text) throws IOException {
        // The file must have a parent; any missing folders are created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
