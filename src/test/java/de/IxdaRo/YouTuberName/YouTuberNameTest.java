/*
 * Each test starts a server with the compiled plug-in, plus TagAPI where named, sends it typed
 * lines through handle and checks the console lines, which all go into one shared buffer. start
 * and run each clear that buffer first, so a returned list holds only what that call printed.
 * Messages.yml and Settings.yml are deleted before every test, while files edited inside a test
 * survive a second start. serveFeed points the http.proxyPort property at a local HTTP server and
 * closeFeed sets it back to 9.
 */
package de.IxdaRo.YouTuberName;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in on the stand-in server, as its typed lines do. The working folder is
 * target/server, where the plug-in writes plugins/YouTuberName.
 */
class YouTuberNameTest {
	/**
	 * Players see the default Prefix of Messages.yml with each & code as § and one space after it.
	 */
	private static final String PREFIX = "§8[§3YouTuberName§8] ";
	private static final String UPDATE_NOTICE = "§cA new §3YouTuberName §cversion is available!";
	private static final String TAGAPI_WARNING = "§8[§3YouTuberName§8] §4§l⚠ §cPlease install the plugin §c§nTagAPI§4§l ⚠";
	/**
	 * ItemStack.toString of the join item: type, x and amount, then its meta with name,
	 * enchantments and flags.
	 */
	private static final String GLOWING_TAG = "NAME_TAG x1 name §3YouTuberName enchants {ARROW_DAMAGE=1} flags [HIDE_ENCHANTS]";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private HttpServer feed;

	@BeforeEach
	void removeConfigFiles() throws IOException {
		// With the files gone, the first start of each test writes the defaults that
		// enableWritesConfigFilesAndAsksForTagApi checks.
		Files.deleteIfExists(Path.of("plugins/YouTuberName/Messages.yml"));
		Files.deleteIfExists(Path.of("plugins/YouTuberName/Settings.yml"));
	}

	@AfterEach
	void closeFeed() {
		if (feed != null)
			feed.stop(0);
		// Reset after every test, so a test that serves no feed never uses the last feed's port.
		System.setProperty("http.proxyPort", "9");
	}

	/** Starts the server with the plug-in's classes, and any other argument (TagAPI); returns the console. */
	private List<String> start(String... args) throws Exception {
		out.reset();
		// Each new Server replaces the one Bukkit.getServer returns, so a second start in one test
		// works on a fresh server.
		server = new Server(new PrintStream(out, true, UTF_8));
		// The folder or jar the compiled Main came from, which the server loads as a plug-in
		// through its plugin.yml.
		String plugin = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The plug-in path goes first, so start("TagAPI") passes [path, TagAPI] and they are
		// enabled in that order.
		server.start(Stream.concat(Stream.of(plugin), Arrays.stream(args)).toArray(String[]::new));
		return out.toString(UTF_8).lines().toList();
	}

	/**
	 * handle prints an Error line instead of throwing, so a failing line shows up in the returned
	 * list.
	 */
	private List<String> run(String... lines) {
		out.reset();
		for (String line : lines)
			server.handle(line);
		return out.toString(UTF_8).lines().toList();
	}

	/**
	 * A substring match, so lines with a [name] prefix still count.
	 */
	private static List<String> matching(List<String> lines, String text) {
		return lines.stream().filter(line -> line.contains(text)).toList();
	}

	/** Serves an RSS feed on this machine, where the update check's proxy setting points. */
	private void serveFeed(String title) throws IOException {
		// Stops a feed started earlier in the same test, so one test can switch feed titles.
		closeFeed();
		byte[] rss = ("<rss><channel><item>\n<title>" + title + "</title>\n<description>Fixes</description>\n"
				+ "</item></channel></rss>").getBytes(UTF_8);
		// Port 0 lets the system pick a free port, read back below for the proxy property.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		feed.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
	}

	private static String read(String file) throws IOException {
		return Files.readString(Path.of("plugins/YouTuberName", file));
	}

	private static ItemStack nameTag(String name) {
		ItemStack stack = new ItemStack(Material.NAME_TAG);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		// getItemMeta returns a copy, so the name is only stored once setItemMeta is called with
		// it.
		stack.setItemMeta(meta);
		return stack;
	}

	@Test
	void enableWritesConfigFilesAndAsksForTagApi() throws Exception {
		List<String> console = start();
		assertTrue(console.contains("§3YouTuberName §e1.2 §6enabled!"));
		assertTrue(console.contains("§3YouTuberName §7| §4§lERROR §7> §cPlease install the plugin §c§nTagAPI§c."));
		assertEquals("# YouTuberName\n# Plugin by ExampleDev\nPrefix: '&8[&3YouTuberName&8]'\n"
				+ "YourNameIs: '&6Your name is now &e%name%'\n"
				+ "NoPermission: '&cYou do not have permission to execute that command!'\n", read("Messages.yml"));
		assertEquals("# YouTuberName\n# Plugin by ExampleDev\nItemName: '&3YouTuberName'\nItemSlot: '4'\n"
				+ "ItemOnJoin: 'true'\nGlowItem: 'true'\n", read("Settings.yml"));
	}

	@Test
	void helpGoesToPlayersAndNotToTheConsole() throws Exception {
		start();
		List<String> lines = run("join Alice", "cmd Alice youtubername", "cmd console youtubername");
		assertTrue(lines.contains("[Alice] §7> §6/YouTuberName §7- §eList all YouTuberName Commands"));
		assertTrue(lines.contains(PREFIX + "§cYou can only perform as a player this command"));
	}

	@Test
	void renameCommandsRefuseTheConsole() throws Exception {
		start();
		assertEquals(List.of(PREFIX + "§cYou can only perform as a player this command"),
				run("cmd console youtubernamereset Nick"));
	}

	@Test
	void nicknameBecomesDisplayAndTabListName() throws Exception {
		start();
		List<String> lines = run("join Alice op", "cmd Alice youtubernamereset Nick", "list");
		assertTrue(lines.contains("[Alice] " + PREFIX + "§6Your name is now §eNick"));
		assertTrue(lines.contains("Alice: display §6Nick, tab list §6Nick"));
	}

	@Test
	void nicknameIsCutTo16Characters() throws Exception {
		start();
		// Twenty letters go in; only the first 16, ABCDEFGHIJKLMNOP, come out, with §6 before
		// them.
		List<String> lines = run("join Alice op", "cmd Alice youtubernamereset ABCDEFGHIJKLMNOPQRST", "list");
		assertTrue(lines.contains("Alice: display §6ABCDEFGHIJKLMNOP, tab list §6ABCDEFGHIJKLMNOP"));
	}

	@Test
	void resetGivesTheLoginNameBack() throws Exception {
		start();
		run("join Alice op", "cmd Alice youtubernamereset Nick");
		// The reset sends no message: the list line is the only output expected.
		assertEquals(List.of("Alice: display Alice, tab list Alice"), run("cmd Alice youtubernamereset", "list"));
	}

	@Test
	void resetOfAPlayerNotRenamedDoesNothing() throws Exception {
		// With TagAPI loaded and Bob online, any name refresh would print a 'Bob sees Alice' line,
		// so the empty list also means no refresh.
		start("TagAPI");
		run("join Alice op", "join Bob");
		assertEquals(List.of(), run("cmd Alice youtubernamereset"));
	}

	@Test
	void itemCommandPutsTheGlowingNameTagIntoItsSlot() throws Exception {
		start();
		run("join Alice op");
		// Slot 4 already holds another name tag; the single expected line shows the command
		// replaces it and sends no message.
		server.getPlayer("Alice").getInventory().setItem(4, nameTag("Other"));
		assertEquals(List.of("slot 4: " + GLOWING_TAG), run("cmd Alice youtubernameitem", "inv Alice"));
	}

	@Test
	void joinGivesTheNameTag() throws Exception {
		start();
		assertEquals(List.of("slot 4: " + GLOWING_TAG), run("join Alice", "inv Alice"));
	}

	@Test
	void joinNoticesForFriendPlayerAndPluginAuthor() throws Exception {
		start();
		String notice = "§aPluginAuthor §8» §3Auf diesem Server befindet sich dein Plugin §9(YouTuberName)§3.";
		// Alice joins as a control: only the first two names are expected to get the notice.
		List<String> lines = run("join friendplayer", "join PLUGINAUTHOR", "join Alice");
		assertEquals(List.of("[friendplayer] " + notice, "[PLUGINAUTHOR] " + notice), matching(lines, notice));
	}

	/**
	 * Alice (op) gets the notice once after the delay, then every period ticks; Bob (not op) never.
	 * After she quits, none; after she joins again, the same as after her first join.
	 */
	private void assertNoticeAfterThenEvery(String notice, int delay, int period) throws Exception {
		start();
		run("join Alice op", "join Bob");
		// Worked for 40 and 500: nothing through tick 39, a notice at 40, nothing to 499, one at
		// 500 and one at 1000, counted from the join.
		assertEquals(List.of(), matching(run("tick " + (delay - 1)), notice));
		assertEquals(List.of("[Alice] " + notice), matching(run("tick 1"), notice));
		assertEquals(List.of(), matching(run("tick " + (period - delay - 1)), notice));
		assertEquals(List.of("[Alice] " + notice), matching(run("tick 1"), notice));
		assertEquals(List.of("[Alice] " + notice), matching(run("tick " + period), notice));
		assertEquals(List.of(), matching(run("quit Alice", "tick " + period), notice));
		// The rejoin repeats the first schedule: one period brings both the delayed notice and the
		// first repeated one.
		assertEquals(List.of("[Alice] " + notice, "[Alice] " + notice), matching(run("join Alice op", "tick " + period), notice));
	}

	@Test
	void updateNoticeAfter40TicksThenEvery500() throws Exception {
		assertNoticeAfterThenEvery(UPDATE_NOTICE, 40, 500);
	}

	@Test
	void noUpdateNoticeWhenTheFeedHasThisVersion() throws Exception {
		start();
		serveFeed("YouTuberName 1.2");
		run("join Alice op");
		// 1000 ticks cover the 40-tick notice and two 500-tick repeats.
		assertEquals(List.of(), matching(run("tick 1000"), UPDATE_NOTICE));
	}

	@Test
	void updateCheckIsFalseOnlyForTheSameVersion() throws Exception {
		start();
		UpdateChecker checker = Main.instance.updateChecker;
		// No feed is served yet, and the check still reports an update.
		assertTrue(checker.checkForUpdate());
		serveFeed("YouTuberName 1.2");
		assertFalse(checker.checkForUpdate());
		serveFeed("YouTuberName 1.3");
		assertTrue(checker.checkForUpdate());
		assertEquals("1.3", checker.getLatestVersion());
		assertEquals("Fixes", checker.getLatestDescription());
	}

	@Test
	void tagApiWarningAfter80TicksThenEvery600() throws Exception {
		// Worked: warnings at ticks 80, 600 and 1200 after the join.
		assertNoticeAfterThenEvery(TAGAPI_WARNING, 80, 600);
	}

	@Test
	void withTagApiPresentThereIsNoErrorAndNoWarning() throws Exception {
		// No console line mentions TagAPI, so the enable error is absent.
		assertEquals(List.of(), matching(start("TagAPI"), "TagAPI"));
		run("join Alice op");
		assertEquals(List.of(), matching(run("tick 1200"), TAGAPI_WARNING));
	}

	@Test
	void nameTagGivesASkinName() throws Exception {
		start("TagAPI");
		// Slot 4 is where the join put the tag; click sends RIGHT_CLICK_AIR.
		run("join Alice op", "join Bob", "hold Alice 4");
		List<String> lines = run("click Alice");
		// Which skin name is chosen is not fixed here, so it is read back and checked against
		// skinNames and renamedPlayers.
		String name = server.getPlayer("Alice").getDisplayName();
		assertTrue(Arrays.asList(Main.instance.skinNames).contains(name));
		assertEquals(name, Main.instance.renamedPlayers.get("Alice"));
		assertTrue(lines.contains("[Alice] " + PREFIX + "§6Your name is now §e" + name));
		assertTrue(lines.contains("Bob sees Alice: tag " + name + ", skin " + name));
	}

	@Test
	void skinIsTheTagWithoutColourCodes() throws Exception {
		start("TagAPI");
		run("join Alice op", "join Bob");
		// The tag keeps the §6 the rename adds, while the skin is the same name without colour
		// codes.
		assertTrue(run("cmd Alice youtubernamereset Nick").contains("Bob sees Alice: tag §6Nick, skin Nick"));
	}

	@Test
	void breakingWithTheNameTagIsCancelled() throws Exception {
		start();
		// Alice is no op here, so the protection does not depend on permission.
		assertEquals(List.of("break cancelled: true"), run("join Alice", "hold Alice 4", "break Alice"));
	}

	@Test
	void droppingTheNameTagIsCancelledWithAndWithoutGlow() throws Exception {
		start();
		// The first drop is cancelled, so the tag stays in hand; the item command then rewrites
		// slot 4 and the second drop is refused too.
		assertEquals(List.of("drop cancelled: true", "drop cancelled: true"),
				run("join Alice op", "hold Alice 4", "drop Alice", "cmd Alice youtubernameitem", "drop Alice"));
		// GlowItem is switched off in the file and the server restarted, so the join item has no
		// glow, yet dropping it is still cancelled.
		Files.writeString(Path.of("plugins/YouTuberName/Settings.yml"), read("Settings.yml").replace("GlowItem: 'true'", "GlowItem: 'false'"));
		start();
		assertEquals(List.of("drop cancelled: true"), run("join Alice", "hold Alice 4", "drop Alice"));
	}

	@Test
	void otherItemsAreNotProtectedAndNotUsed() throws Exception {
		start("TagAPI");
		run("join Alice op", "join Bob");
		assertEquals(List.of("break cancelled: false", "drop cancelled: false"), run("break Alice", "drop Alice"));
		// A name tag whose name is not ItemName goes into slot 0; the click renames no one and
		// breaking and dropping stay allowed.
		server.getPlayer("Alice").getInventory().setItem(0, nameTag("Other"));
		assertEquals(List.of("break cancelled: false"), run("click Alice", "break Alice"));
		assertEquals("Alice", server.getPlayer("Alice").getDisplayName());
		assertEquals(List.of("drop cancelled: false"), run("drop Alice"));
	}

	@Test
	void withoutUsePermissionNothingChanges() throws Exception {
		start();
		String noPermission = "[Bob] " + PREFIX + "§cYou do not have permission to execute that command!";
		run("join Bob", "hold Bob 4");
		// The tag carries the item name but no glow; a click with it only gives the no-permission
		// message.
		server.getPlayer("Bob").getInventory().setItem(4, nameTag("§3YouTuberName"));
		assertTrue(run("cmd Bob youtubernamereset Nick").contains(noPermission));
		assertEquals(List.of(noPermission), run("cmd Bob youtubernameitem"));
		assertEquals(List.of(noPermission), run("click Bob"));
		assertEquals(List.of("slot 4: NAME_TAG x1 name §3YouTuberName enchants {} flags []", "Bob: display Bob, tab list Bob"),
				run("inv Bob", "list"));
	}

	@Test
	void editedSettingsAndMessagesAreKeptAndUsedAfterARestart() throws Exception {
		start();
		// These files have no header lines; the restart must keep these values instead of writing
		// the defaults over them.
		Files.writeString(Path.of("plugins/YouTuberName/Settings.yml"),
				"ItemName: '&aMagic'\nItemSlot: '2'\nItemOnJoin: 'false'\nGlowItem: 'false'\n");
		Files.writeString(Path.of("plugins/YouTuberName/Messages.yml"), "Prefix: '&7[Nick]'\nYourNameIs: '&fYou are %name%'\n");
		start();
		assertTrue(read("Settings.yml").contains("ItemName: '&aMagic'"));
		assertTrue(read("Messages.yml").contains("Prefix: '&7[Nick]'"));
		// ItemOnJoin is false, so the join gives nothing and inv prints no slot.
		assertEquals(List.of(), run("join Alice op", "inv Alice"));
		// The new prefix and message are used, and the item goes to slot 2 named §aMagic without
		// glow.
		assertEquals(List.of("[Alice] §7[Nick] §fYou are Z", "slot 2: NAME_TAG x1 name §aMagic enchants {} flags []"),
				run("cmd Alice youtubernamereset Z", "cmd Alice youtubernameitem", "inv Alice"));
	}
}
