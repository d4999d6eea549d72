// Stand-in for Minecraft 1.20.1's client: the current screen, at a 960x540 GUI shown at scale 2
// in a Swing window, or without a window for tests.
package net.minecraft.client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final int SCALE = 2;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final int guiWidth;
    private final int guiHeight;
    private JFrame window;
    private Screen screen;

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public void m_91152_(Screen value) {
        screen = value;
        if (value != null) {
            value.init(this, guiWidth, guiHeight);
        } else if (window != null) {
            window.dispose();
            System.exit(0);
        }
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public Screen screen() {
        return screen;
    }

    public BufferedImage render(int mouseX, int mouseY) {
        BufferedImage frame = new BufferedImage(guiWidth, guiHeight, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        graphics.m_280509_(0, 0, guiWidth, guiHeight, 0xFF000000);
        if (screen != null) {
            // Passes partial tick 0 on every frame, unlike Minecraft, which passes the fraction of
            // the tick that has elapsed.
            screen.m_88315_(graphics, mouseX, mouseY, 0f);
        }
        return frame;
    }

    public void keyPressed(int keyCode, int modifiers) {
        Screen.setControlDown((modifiers & 2) != 0);
        if (screen != null) {
            // Passes scan code 0, unlike Minecraft, which passes the key's real scan code from
            // GLFW.
            screen.m_7933_(keyCode, 0, modifiers);
        }
    }

    /** Opens the 1920x1080 window; called on the Swing thread. */
    public static Minecraft openWindow() {
        Minecraft minecraft = new Minecraft(960, 540);
        int[] mouse = new int[2];
        BufferedImage[] frame = { minecraft.render(0, 0) };
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics graphics) {
                graphics.drawImage(frame[0], 0, 0, getWidth(), getHeight(), null);
            }
        };
        panel.setPreferredSize(new Dimension(960 * SCALE, 540 * SCALE));
        MouseAdapter mouseInput = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                move(event);
                if (minecraft.screen != null) {
                    minecraft.screen.m_6375_(mouse[0], mouse[1], button(event));
                }
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                move(event);
                if (minecraft.screen != null) {
                    minecraft.screen.mouseReleased(mouse[0], mouse[1], button(event));
                }
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                move(event);
                if (minecraft.screen != null && SwingUtilities.isLeftMouseButton(event)) {
                    minecraft.screen.mouseDragged(mouse[0], mouse[1], 0);
                }
            }

            @Override
            public void mouseMoved(MouseEvent event) {
                move(event);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent event) {
                move(event);
                if (minecraft.screen != null) {
                    minecraft.screen.m_6050_(mouse[0], mouse[1], -event.getPreciseWheelRotation());
                }
            }

            private void move(MouseEvent event) {
                // Truncates to whole GUI pixels, unlike Minecraft, which hands screens fractional
                // scaled coordinates.
                mouse[0] = event.getX() / SCALE;
                mouse[1] = event.getY() / SCALE;
            }

            private int button(MouseEvent event) {
                return SwingUtilities.isRightMouseButton(event) ? 1 : SwingUtilities.isMiddleMouseButton(event) ? 2 : 0;
            }
        };
        panel.addMouseListener(mouseInput);
        panel.addMouseMotionListener(mouseInput);
        panel.addMouseWheelListener(mouseInput);
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                int modifiers = (event.isShiftDown() ? 1 : 0) | (event.isControlDown() ? 2 : 0) | (event.isAltDown() ? 4 : 0);
                minecraft.keyPressed(glfwKey(event.getKeyCode()), modifiers);
            }

            @Override
            public void keyReleased(KeyEvent event) {
                Screen.setControlDown(event.isControlDown());
            }

            @Override
            public void keyTyped(KeyEvent event) {
                if (minecraft.screen != null && !Character.isISOControl(event.getKeyChar())) {
                    minecraft.screen.charTyped(event.getKeyChar());
                }
            }
        });
        minecraft.window = new JFrame("Minecraft 1.20.1");
        minecraft.window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        minecraft.window.setContentPane(panel);
        minecraft.window.pack();
        minecraft.window.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(33, event -> {
            frame[0] = minecraft.render(mouse[0], mouse[1]);
            panel.repaint();
        }).start();
        new Timer(50, event -> {
            if (minecraft.screen != null) {
                minecraft.screen.m_86600_();
            }
        }).start();
        return minecraft;
    }

    private static int glfwKey(int awtKey) {
        return switch (awtKey) {
            case KeyEvent.VK_ESCAPE -> 256;
            case KeyEvent.VK_ENTER -> 257;
            case KeyEvent.VK_BACK_SPACE -> 259;
            case KeyEvent.VK_RIGHT -> 262;
            case KeyEvent.VK_LEFT -> 263;
            // Other AWT codes pass through unchanged: letters and digits match GLFW's codes, but
            // keys such as up, down, tab or delete reach screens as AWT numbers rather than
            // GLFW's.
            default -> awtKey;
        };
    }
}
