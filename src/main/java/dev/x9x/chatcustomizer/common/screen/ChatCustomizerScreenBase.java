/*
 * Draws an editor for the chat settings held in ChatCustomizer.config(), with two parts. One is a
 * preview of the chat box, placed by ChatLayout from the live config. The other is a panel with
 * tabs, setting rows and Reset and Done buttons. Subclasses pass mouse input to
 * handleMouseClicked, handleMouseDragged and handleMouseReleased. A click picks what to drag or
 * which setting to change, a drag keeps updating the config, and a release saves it. Rendering and
 * hit testing repeat the same geometry numbers (the panel fields, the 49/86/39 offsets and the
 * 86x25 buttons), so the two must change together. Every edit ends in changed().
 */
package dev.x9x.chatcustomizer.common.screen;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;
import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public class ChatCustomizerScreenBase extends class_437 {
	/**
	 * ARGB colours with alpha in the top byte, the same layout renderPreviewChat builds from
	 * (alpha << 24) | rgb.
	 */
	private static final int ACCENT = 0xFFC3C7CA;
	private static final int ACCENT_DIM = 0x554F5357;
	private static final int SURFACE = 0xF21C1E20;
	private static final int SURFACE_ALT = 0xF527292C;
	private static final int BORDER = 0xFF3D4145;
	private static final int TEXT = 0xFFF1F1EF;
	private static final int MUTED = 0xFF9A9EA2;

	private final class_437 parent;
	/**
	 * Selects which settings list is drawn and hit-tested. Only a tab click changes it.
	 */
	private Tab tab = Tab.LAYOUT;
	/**
	 * The slider being dragged. It is set by a click on a SLIDER row and cleared only by
	 * handleMouseReleased.
	 */
	private Setting draggedSetting;
	private boolean draggingChat;
	/**
	 * The pointer's offset from the preview's top-left corner at the start of the drag. Keeping it
	 * stops the box from snapping its corner to the cursor.
	 */
	private double dragOffsetX;
	private double dragOffsetY;
	/**
	 * Preview origin and size, assigned in method_25426. previewBounds shifts ChatLayout's result
	 * by previewX and previewY.
	 */
	private int previewX;
	private int previewY;
	private int previewWidth;
	private int previewHeight;
	/**
	 * Panel rectangle shared by renderSettingsPanel, renderTabs, renderSetting, handleMouseClicked
	 * and updateSlider.
	 */
	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;

	/**
	 * Keeps parent so that method_25419 can hand it back to field_22787.method_1507.
	 */
	protected ChatCustomizerScreenBase(class_437 parent) {
		super(class_2561.method_43471("screen.chatcustomizer.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		// Recomputes the layout: field_22789 / 3 is passed with bounds 270 and 330, and the panel
		// sits panelWidth + 12 in from field_22789.
		panelWidth = class_3532.method_15340(field_22789 / 3, 270, 330);
		panelX = field_22789 - panelWidth - 12;
		panelY = 12;
		// Math.max keeps the panel at least 350 tall, even when field_22790 - 24 is smaller.
		panelHeight = Math.max(350, field_22790 - 24);
		// The preview area starts at the origin and uses the full field_22789 by field_22790 size,
		// so the box lands where ChatLayout places it for those dimensions.
		previewX = 0;
		previewY = 0;
		previewWidth = field_22789;
		previewHeight = field_22790;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float tickProgress) {
		// With a null field_22787.field_1687, a dark backdrop and a message are drawn first. The
		// message is centred at half of panelX, so it stays clear of the panel.
		if (field_22787.field_1687 == null) {
			graphics.method_25294(0, 0, field_22789, field_22790, 0xFF101112);
			graphics.method_27534(field_22793, class_2561.method_43471("screen.chatcustomizer.preview.enter_world"),
				Math.max(0, panelX / 2), field_22790 / 2, MUTED);
		}
		// The preview is drawn before the panel, so the panel covers any part of the chat box
		// under it.
		renderPreview(graphics, mouseX, mouseY);
		renderSettingsPanel(graphics, mouseX, mouseY);
		super.method_25394(graphics, mouseX, mouseY, tickProgress);
	}

	private void renderHeader(class_332 graphics) {
		graphics.method_51439(field_22793, field_22785,
			panelX + 12, panelY + 11, TEXT, false);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.subtitle"),
			panelX + 12, panelY + 27, MUTED, false);
		String version = "Common + Fabric  •  v0.1.0";
		// Right-aligned: the x coordinate is the panel's right edge minus the text width minus 12.
		graphics.method_51433(field_22793, version, panelX + panelWidth - field_22793.method_1727(version) - 12, panelY + 11, MUTED, false);
	}

	private void renderPreview(class_332 graphics, int mouseX, int mouseY) {
		// The badge width is the wider of the two label widths plus 20. Text starts at x 19, 9 px
		// inside the badge at x 10.
		int badgeWidth = Math.max(field_22793.method_27525(class_2561.method_43471("screen.chatcustomizer.preview")),
			field_22793.method_27525(class_2561.method_43471("screen.chatcustomizer.preview.hint"))) + 20;
		ChatRenderHooks.fillRounded(graphics, 10, 10, badgeWidth, 34, 6, 0xCC17191B);
		ChatRenderHooks.drawOutline(graphics, 10, 10, badgeWidth, 34, 0xAA4A4E52);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.preview"), 19, 17, 0xDDE8E8E6, false);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.preview.hint"), 19, 29,
			0xAAA8ACAF, false);

		// The mode pill sits 6 px right of the badge (16 + badgeWidth against the badge's right
		// edge at 10 + badgeWidth). Its key and fill both depend on config.enabled().
		class_2561 mode = class_2561.method_43471(ChatCustomizer.config().enabled()
			? "screen.chatcustomizer.mode.custom"
			: "screen.chatcustomizer.mode.vanilla");
		int modeWidth = field_22793.method_27525(mode) + 12;
		ChatRenderHooks.fillRounded(graphics, 16 + badgeWidth, 10, modeWidth, 19, 5,
			ChatCustomizer.config().enabled() ? 0xCC555A5F : 0xCC303336);
		graphics.method_27534(field_22793, mode, 16 + badgeWidth + modeWidth / 2, 16, TEXT);

		renderPreviewChat(graphics, previewBounds(), mouseX, mouseY);
	}

	private void renderPreviewChat(class_332 graphics, PreviewBounds bounds, int mouseX, int mouseY) {
		// The branches follow the background style. PANEL draws a rounded fill plus an outline,
		// OUTLINE draws only the outline, and VANILLA draws three line strips plus a faint
		// outline. Any other style shows an outline only while hovered or dragging.
		ChatConfig config = ChatCustomizer.config();
		boolean hovered = bounds.contains(mouseX, mouseY);
		// Opacity becomes the alpha byte. For example, 0.5 * 255 = 127.5 rounds to 128, so the top
		// byte is 0x80 ahead of the preset's RGB.
		int backgroundAlpha = Math.round((float) config.backgroundOpacity() * 255F);
		int background = (backgroundAlpha << 24) | config.colorPreset().backgroundRgb();
		if (config.backgroundStyle() == BackgroundStyle.PANEL) {
			ChatRenderHooks.fillRounded(graphics, bounds.left, bounds.top, bounds.width, bounds.height, config.cornerRadius(), background);
			ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height, (hovered || draggingChat) ? 0xFFD2D5D7 : 0x887A7E82);
		} else if (config.backgroundStyle() == BackgroundStyle.OUTLINE) {
			ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height, (hovered || draggingChat) ? 0xFFD2D5D7 : 0xCCB6B9BC);
		} else if (config.backgroundStyle() == BackgroundStyle.VANILLA) {
			// Each strip is 10 * scale pixels tall, with a minimum of 7. At scale 0.5 that gives
			// 5, which is raised to 7. The strips stack upward from 5 px above the bottom edge.
			int lineHeight = Math.max(7, Math.round(10F * (float) config.scale()));
			for (int index = 0; index < 3; index++) {
				int bottom = bounds.bottom() - 5 - index * lineHeight;
				graphics.method_25294(bounds.left + 2, bottom - lineHeight + 1, bounds.right() - 2, bottom, background);
			}
			ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height, (hovered || draggingChat) ? 0xFFD2D5D7 : 0x557A7E82);
		} else if (hovered || draggingChat) {
			ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height, 0xAAC3C7CA);
		}

		float textScale = (float) config.scale();
		float opacity = (float) config.opacity();
		// Newer lines use an alpha of opacity * 255 and the oldest line uses opacity * 230, so it
		// appears dimmer. At opacity 1 these are 0xFF and 0xE6. The preset's RGB replaces the
		// default greys only when overrideTextColor is on.
		int textColor = (Math.round(opacity * 255F) << 24) | (config.overrideTextColor() ? config.colorPreset().textRgb() : 0x00F1F1EF);
		int secondary = (Math.round(opacity * 230F) << 24) | (config.overrideTextColor() ? config.colorPreset().textRgb() : 0x00B5B7B8);
		// A lineSpacing of 0.5 gives a step of 15, so the three lines sit at y 0, -15 and -30 in
		// scaled space, above the newest one.
		float lineStep = 10F * (1F + (float) config.lineSpacing());
		// The translate moves the origin to 5 px in and 8 px above the bottom, so the scale grows
		// the text from that baseline point. popMatrix keeps later drawing unscaled.
		graphics.method_51448().pushMatrix();
		graphics.method_51448().translate(bounds.left + 5, bounds.bottom() - 8);
		graphics.method_51448().scale(textScale, textScale);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.preview.message3"), 0, Math.round(-lineStep * 2F), secondary, false);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.preview.message2"), 0, Math.round(-lineStep), textColor, false);
		graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.preview.message1"), 0, 0, textColor, false);
		graphics.method_51448().popMatrix();
		// The square is 5 px, inset 2 px from the bottom-right corner, and lights up with ACCENT
		// while hovered or dragging.
		int grip = 5;
		graphics.method_25294(bounds.right() - grip - 2, bounds.bottom() - grip - 2, bounds.right() - 2, bounds.bottom() - 2,
			(hovered || draggingChat) ? ACCENT : 0x887A7E82);
	}

	private void renderSettingsPanel(class_332 graphics, int mouseX, int mouseY) {
		ChatRenderHooks.fillRounded(graphics, panelX, panelY, panelWidth, panelHeight, 7, SURFACE);
		ChatRenderHooks.drawOutline(graphics, panelX, panelY, panelWidth, panelHeight, BORDER);
		renderHeader(graphics);
		renderTabs(graphics, mouseX, mouseY);
		// Rows start 86 px below the panel top and advance 39 px (35 of row plus a 4 px gap),
		// matching handleMouseClicked.
		int rowY = panelY + 86;
		for (Setting setting : tab.settings) {
			renderSetting(graphics, setting, rowY, mouseX, mouseY);
			rowY += 39;
		}
		// Both buttons are 86x25 and sit 34 px above the panel bottom. Reset is 9 px from the left
		// edge. Done starts at panelWidth - 95, which leaves the same 9 px on the right.
		int actionY = panelY + panelHeight - 34;
		renderButton(graphics, panelX + 9, actionY, 86, 25, class_2561.method_43471("screen.chatcustomizer.reset"), inside(mouseX, mouseY, panelX + 9, actionY, 86, 25), false);
		renderButton(graphics, panelX + panelWidth - 95, actionY, 86, 25, class_2561.method_43471("screen.chatcustomizer.done"), inside(mouseX, mouseY, panelX + panelWidth - 95, actionY, 86, 25), true);
	}

	private void renderTabs(class_332 graphics, int mouseX, int mouseY) {
		int available = panelWidth - 18;
		// Integer division drops any remainder. With panelWidth 300, available is 282 and three
		// tabs get 94 px each. Each fill is 2 px narrower, leaving a gap.
		int tabWidth = available / Tab.values().length;
		int x = panelX + 9;
		int y = panelY + 49;
		for (Tab candidate : Tab.values()) {
			boolean hovered = inside(mouseX, mouseY, x, y, tabWidth, 27);
			// The active tab gets ACCENT_DIM. A hovered inactive tab gets a faint fill, and other
			// tabs get none.
			if (candidate == tab || hovered) ChatRenderHooks.fillRounded(graphics, x, y, tabWidth - 2, 27, 5, candidate == tab ? ACCENT_DIM : 0x33383B3E);
			graphics.method_27534(field_22793, class_2561.method_43471(candidate.translationKey), x + (tabWidth - 2) / 2, y + 9, candidate == tab ? TEXT : MUTED);
			x += tabWidth;
		}
	}

	private void renderSetting(class_332 graphics, Setting setting, int y, int mouseX, int mouseY) {
		int x = panelX + 9;
		int rowWidth = panelWidth - 18;
		boolean hovered = inside(mouseX, mouseY, x, y, rowWidth, 35);
		// The row stays highlighted while its slider is being dragged, even after the pointer
		// leaves the row.
		if (hovered || draggedSetting == setting) ChatRenderHooks.fillRounded(graphics, x, y, rowWidth, 35, 5, 0x66303336);
		graphics.method_51439(field_22793, class_2561.method_43471(setting.translationKey), x + 7, y + 5, TEXT, false);
		String value = setting.valueText(ChatCustomizer.config());
		graphics.method_51433(field_22793, value, x + rowWidth - field_22793.method_1727(value) - 7, y + 5, setting.kind == Kind.SLIDER ? ACCENT : TEXT, false);
		if (setting.kind == Kind.SLIDER) {
			int trackX = x + 7;
			int trackY = y + 25;
			int trackWidth = rowWidth - 14;
			graphics.method_25294(trackX, trackY, trackX + trackWidth, trackY + 2, 0xFF44484C);
			// Track x and width equal updateSlider's panelX + 16 and panelWidth - 32, so the knob
			// follows the pointer. With panelWidth 300 the track is 268 wide, and 0.5 fills 134
			// px. The knob spans filled - 2 to filled + 3.
			int filled = Math.round((float) setting.normalizedValue(ChatCustomizer.config()) * trackWidth);
			graphics.method_25294(trackX, trackY, trackX + filled, trackY + 2, ACCENT);
			graphics.method_25294(trackX + filled - 2, trackY - 2, trackX + filled + 3, trackY + 5, TEXT);
		} else {
			graphics.method_51439(field_22793, class_2561.method_43471("screen.chatcustomizer.click_to_change"), x + 7, y + 20, MUTED, false);
		}
	}

	private void renderButton(class_332 graphics, int x, int y, int buttonWidth, int buttonHeight, class_2561 label, boolean hovered, boolean primary) {
		// The primary button uses lighter fills and an ACCENT outline. The secondary button falls
		// back to SURFACE_ALT and BORDER.
		int fill = primary ? (hovered ? 0xFF686D71 : 0xFF555A5E) : (hovered ? 0xFF34373A : SURFACE_ALT);
		ChatRenderHooks.fillRounded(graphics, x, y, buttonWidth, buttonHeight, 5, fill);
		ChatRenderHooks.drawOutline(graphics, x, y, buttonWidth, buttonHeight, primary ? ACCENT : BORDER);
		graphics.method_27534(field_22793, label, x + buttonWidth / 2, y + 8, TEXT);
	}

	/**
	 * Only button 0 is handled. The checks run in order: chat drag, tabs, rows of the current tab,
	 * Reset, Done. The first match consumes the click. A chat drag starts only outside the panel,
	 * because the preview box can lie under it.
	 */
	protected final boolean handleMouseClicked(double mouseX, double mouseY, int button) {
		if (button != 0) return false;
		PreviewBounds previewBounds = previewBounds();
		if (previewBounds.contains(mouseX, mouseY) && !inside(mouseX, mouseY, panelX, panelY, panelWidth, panelHeight)) {
			draggingChat = true;
			dragOffsetX = mouseX - previewBounds.left;
			dragOffsetY = mouseY - previewBounds.top;
			return true;
		}
		// Hit testing uses the full tabWidth, while drawing fills tabWidth - 2, so a click in the
		// 2 px gap selects the tab to its left.
		int tabWidth = (panelWidth - 18) / Tab.values().length;
		int tabX = panelX + 9;
		for (Tab candidate : Tab.values()) {
			if (inside(mouseX, mouseY, tabX, panelY + 49, tabWidth, 27)) {
				tab = candidate;
				return true;
			}
			tabX += tabWidth;
		}
		int rowY = panelY + 86;
		for (Setting setting : tab.settings) {
			if (inside(mouseX, mouseY, panelX + 9, rowY, panelWidth - 18, 35)) {
				// A slider click jumps the value to the pointer at once and starts a drag. Cycle
				// and toggle rows change once per click and call changed() right away.
				if (setting.kind == Kind.SLIDER) {
					draggedSetting = setting;
					updateSlider(setting, mouseX);
				} else {
					setting.activate(ChatCustomizer.config());
					changed();
				}
				return true;
			}
			rowY += 39;
		}
		int actionY = panelY + panelHeight - 34;
		if (inside(mouseX, mouseY, panelX + 9, actionY, 86, 25)) {
			ChatCustomizer.reset();
			return true;
		}
		if (inside(mouseX, mouseY, panelX + panelWidth - 95, actionY, 86, 25)) {
			// Done goes through method_25419, which saves before leaving.
			method_25419();
			return true;
		}
		return false;
	}

	/**
	 * Only handleMouseClicked sets either drag flag, and a click sets at most one of them. Moving
	 * the chat is checked first.
	 */
	protected final boolean handleMouseDragged(double mouseX, double mouseY) {
		if (draggingChat) {
			updateChatPosition(mouseX, mouseY);
			return true;
		}
		if (draggedSetting != null) {
			updateSlider(draggedSetting, mouseX);
			return true;
		}
		return false;
	}

	protected final boolean handleMouseReleased() {
		// Clears both drag states and saves once, only when a drag was active. Toggle and cycle
		// clicks are not saved here; method_25419 saves them.
		boolean handled = draggingChat || draggedSetting != null;
		draggingChat = false;
		draggedSetting = null;
		if (handled) {
			ChatCustomizer.save();
			return true;
		}
		return false;
	}

	@Override
	public void method_25419() {
		// Saves before passing parent to field_22787.method_1507, so every exit through this
		// method persists the config.
		ChatCustomizer.save();
		field_22787.method_1507(parent);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	private void updateChatPosition(double mouseX, double mouseY) {
		ChatConfig config = ChatCustomizer.config();
		// Moving the chat turns the custom chat on. Travel is the space left after the configured
		// width or height and the margins, floored at 0. The dragged top-left (pointer minus grab
		// offset) is rounded and converted to an anchor by ChatLayout.anchorFromPosition.
		config.enabled(true);
		double screenX = mouseX - dragOffsetX;
		double screenY = mouseY - dragOffsetY;
		int horizontalTravel = Math.max(0, field_22789 - config.width() - ChatLayout.EDGE_MARGIN * 2);
		int verticalTravel = Math.max(0, field_22790 - config.height() - ChatLayout.EDGE_MARGIN - ChatLayout.BOTTOM_SAFE_AREA);
		config.anchorX(ChatLayout.anchorFromPosition((int) Math.round(screenX), ChatLayout.EDGE_MARGIN, horizontalTravel));
		config.anchorY(ChatLayout.anchorFromPosition((int) Math.round(screenY), ChatLayout.EDGE_MARGIN, verticalTravel));
		changed();
	}

	private void updateSlider(Setting setting, double mouseX) {
		int trackX = panelX + 16;
		int trackWidth = panelWidth - 32;
		// For example, with panelX 100 and panelWidth 300 the track starts at 116 and is 268 wide.
		// A mouseX of 250 gives 134 / 268 = 0.5, passed to class_3532.method_15350 with bounds 0
		// and 1.
		double normalized = class_3532.method_15350((mouseX - trackX) / trackWidth, 0D, 1D);
		setting.setNormalized(ChatCustomizer.config(), normalized);
		changed();
	}

	/**
	 * Every edit path ends here: the config is normalized first, then ChatCustomizer.rescaleChat()
	 * is called.
	 */
	private void changed() {
		ChatCustomizer.config().normalize();
		ChatCustomizer.rescaleChat();
	}

	private PreviewBounds previewBounds() {
		ChatLayout.Bounds actual = ChatLayout.bounds(ChatCustomizer.config(), previewWidth, previewHeight);
		return new PreviewBounds(previewX + actual.left(), previewY + actual.top(), actual.width(), actual.height());
	}

	/**
	 * Half-open test: left and top edges count, right and bottom edges do not, so touching
	 * rectangles never both match.
	 */
	private static boolean inside(double mouseX, double mouseY, int x, int y, int targetWidth, int targetHeight) {
		return mouseX >= x && mouseX < x + targetWidth && mouseY >= y && mouseY < y + targetHeight;
	}

	/**
	 * Declaration order sets the left-to-right tab order through values(). Each list's order is
	 * the top-to-bottom row order.
	 */
	private enum Tab {
		LAYOUT("screen.chatcustomizer.tab.layout", List.of(Setting.WIDTH, Setting.HEIGHT, Setting.UNFOCUSED_HEIGHT, Setting.SCALE, Setting.ANCHOR_X, Setting.ANCHOR_Y)),
		APPEARANCE("screen.chatcustomizer.tab.appearance", List.of(Setting.OPACITY, Setting.BACKGROUND_OPACITY, Setting.LINE_SPACING, Setting.CORNER_RADIUS, Setting.BACKGROUND_STYLE, Setting.COLOR_PRESET)),
		BEHAVIOR("screen.chatcustomizer.tab.behavior", List.of(Setting.ENABLED, Setting.MESSAGE_DURATION, Setting.FADE_DURATION, Setting.MOVE_INPUT, Setting.OVERRIDE_TEXT_COLOR));

		private final String translationKey;
		private final List<Setting> settings;

		Tab(String translationKey, List<Setting> settings) {
			this.translationKey = translationKey;
			this.settings = settings;
		}
	}

	/**
	 * SLIDER rows are set by position and dragging. CYCLE and TOGGLE rows change once per click
	 * through activate.
	 */
	private enum Kind { SLIDER, CYCLE, TOGGLE }

	/**
	 * minimum and maximum are read only by normalizedValue and setNormalized. The screen calls
	 * these only for SLIDER rows, so the 0, 0 of CYCLE and TOGGLE entries is never used.
	 */
	private enum Setting {
		WIDTH("screen.chatcustomizer.setting.width", Kind.SLIDER, ChatConfig.MIN_WIDTH, ChatConfig.MAX_WIDTH),
		HEIGHT("screen.chatcustomizer.setting.height", Kind.SLIDER, ChatConfig.MIN_HEIGHT, ChatConfig.MAX_HEIGHT),
		UNFOCUSED_HEIGHT("screen.chatcustomizer.setting.unfocused_height", Kind.SLIDER, ChatConfig.MIN_HEIGHT, ChatConfig.MAX_HEIGHT),
		SCALE("screen.chatcustomizer.setting.scale", Kind.SLIDER, ChatConfig.MIN_SCALE, ChatConfig.MAX_SCALE),
		ANCHOR_X("screen.chatcustomizer.setting.x", Kind.SLIDER, 0, 1),
		ANCHOR_Y("screen.chatcustomizer.setting.y", Kind.SLIDER, 0, 1),
		OPACITY("screen.chatcustomizer.setting.opacity", Kind.SLIDER, 0.10, 1),
		BACKGROUND_OPACITY("screen.chatcustomizer.setting.background_opacity", Kind.SLIDER, 0, 1),
		LINE_SPACING("screen.chatcustomizer.setting.line_spacing", Kind.SLIDER, 0, 1),
		CORNER_RADIUS("screen.chatcustomizer.setting.corner_radius", Kind.SLIDER, 0, 12),
		MESSAGE_DURATION("screen.chatcustomizer.setting.message_duration", Kind.SLIDER, 40, 600),
		FADE_DURATION("screen.chatcustomizer.setting.fade_duration", Kind.SLIDER, 5, 100),
		BACKGROUND_STYLE("screen.chatcustomizer.setting.background_style", Kind.CYCLE, 0, 0),
		COLOR_PRESET("screen.chatcustomizer.setting.color", Kind.CYCLE, 0, 0),
		ENABLED("screen.chatcustomizer.setting.enabled", Kind.TOGGLE, 0, 0),
		OVERRIDE_TEXT_COLOR("screen.chatcustomizer.setting.override_text", Kind.TOGGLE, 0, 0),
		MOVE_INPUT("screen.chatcustomizer.setting.move_input", Kind.TOGGLE, 0, 0);

		private final String translationKey;
		private final Kind kind;
		private final double minimum;
		private final double maximum;

		Setting(String translationKey, Kind kind, double minimum, double maximum) {
			this.translationKey = translationKey;
			this.kind = kind;
			this.minimum = minimum;
			this.maximum = maximum;
		}

		double normalizedValue(ChatConfig config) {
			// Linear mapping into 0..1. For example, CORNER_RADIUS 6 over 0..12 gives 0.5. Stored
			// values outside the range map outside 0..1.
			return (numericValue(config) - minimum) / (maximum - minimum);
		}

		void setNormalized(ChatConfig config, double normalized) {
			config.enabled(true);
			// Inverse of normalizedValue, with integer settings rounded. For example,
			// MESSAGE_DURATION at 0.5 gives 40 + 0.5 * 560 = 320 ticks. Any slider edit also turns
			// enabled on.
			double value = minimum + normalized * (maximum - minimum);
			switch (this) {
				case WIDTH -> config.width((int) Math.round(value));
				case HEIGHT -> config.height((int) Math.round(value));
				case UNFOCUSED_HEIGHT -> config.unfocusedHeight((int) Math.round(value));
				case SCALE -> config.scale(value);
				case ANCHOR_X -> config.anchorX(value);
				case ANCHOR_Y -> config.anchorY(value);
				case OPACITY -> config.opacity(value);
				case BACKGROUND_OPACITY -> config.backgroundOpacity(value);
				case LINE_SPACING -> config.lineSpacing(value);
				case CORNER_RADIUS -> config.cornerRadius((int) Math.round(value));
				case MESSAGE_DURATION -> config.messageDurationTicks((int) Math.round(value));
				case FADE_DURATION -> config.fadeDurationTicks((int) Math.round(value));
				default -> {}
			}
		}

		void activate(ChatConfig config) {
			// Every setting except ENABLED forces enabled on. ENABLED itself flips, so it is the
			// only way to switch the custom chat off here.
			if (this != ENABLED) config.enabled(true);
			switch (this) {
				case BACKGROUND_STYLE -> config.backgroundStyle(config.backgroundStyle().next());
				case COLOR_PRESET -> config.colorPreset(config.colorPreset().next());
				case ENABLED -> config.enabled(!config.enabled());
				case OVERRIDE_TEXT_COLOR -> config.overrideTextColor(!config.overrideTextColor());
				case MOVE_INPUT -> config.moveInputWithChat(!config.moveInputWithChat());
				default -> {}
			}
		}

		String valueText(ChatConfig config) {
			// Fractions show as whole percentages, and tick counts are divided by 20 to give
			// seconds, so 320 ticks shows "16.0 s" and 5 shows "0.25 s". Locale.ROOT fixes the '.'
			// decimal point. Style, preset and on/off values are resolved from their translation
			// keys.
			return switch (this) {
				case WIDTH -> config.width() + " px";
				case HEIGHT -> config.height() + " px";
				case UNFOCUSED_HEIGHT -> config.unfocusedHeight() + " px";
				case SCALE -> String.format(Locale.ROOT, "%.0f%%", config.scale() * 100);
				case ANCHOR_X -> String.format(Locale.ROOT, "%.0f%%", config.anchorX() * 100);
				case ANCHOR_Y -> String.format(Locale.ROOT, "%.0f%%", config.anchorY() * 100);
				case OPACITY -> String.format(Locale.ROOT, "%.0f%%", config.opacity() * 100);
				case BACKGROUND_OPACITY -> String.format(Locale.ROOT, "%.0f%%", config.backgroundOpacity() * 100);
				case LINE_SPACING -> String.format(Locale.ROOT, "%.0f%%", config.lineSpacing() * 100);
				case CORNER_RADIUS -> config.cornerRadius() + " px";
				case MESSAGE_DURATION -> String.format(Locale.ROOT, "%.1f s", config.messageDurationTicks() / 20.0);
				case FADE_DURATION -> String.format(Locale.ROOT, "%.2f s", config.fadeDurationTicks() / 20.0);
				case BACKGROUND_STYLE -> class_2561.method_43471(config.backgroundStyle().translationKey()).getString();
				case COLOR_PRESET -> class_2561.method_43471(config.colorPreset().translationKey()).getString();
				case ENABLED -> class_2561.method_43471(config.enabled() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
				case OVERRIDE_TEXT_COLOR -> class_2561.method_43471(config.overrideTextColor() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
				case MOVE_INPUT -> class_2561.method_43471(config.moveInputWithChat() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
			};
		}

		double numericValue(ChatConfig config) {
			return switch (this) {
				case WIDTH -> config.width();
				case HEIGHT -> config.height();
				case UNFOCUSED_HEIGHT -> config.unfocusedHeight();
				case SCALE -> config.scale();
				case ANCHOR_X -> config.anchorX();
				case ANCHOR_Y -> config.anchorY();
				case OPACITY -> config.opacity();
				case BACKGROUND_OPACITY -> config.backgroundOpacity();
				case LINE_SPACING -> config.lineSpacing();
				case CORNER_RADIUS -> config.cornerRadius();
				case MESSAGE_DURATION -> config.messageDurationTicks();
				case FADE_DURATION -> config.fadeDurationTicks();
				// Cycle and toggle settings have no number and report 0.
				default -> 0;
			};
		}
	}

	/**
	 * Pixel rectangle with right and bottom as exclusive edges. contains uses the same half-open
	 * rule as inside.
	 */
	private record PreviewBounds(int left, int top, int width, int height) {
		int right() { return left + width; }
		int bottom() { return top + height; }
		boolean contains(double x, double y) { return ChatCustomizerScreenBase.inside(x, y, left, top, width, height); }
	}
}
